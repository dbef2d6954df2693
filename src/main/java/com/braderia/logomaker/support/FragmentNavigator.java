package com.braderia.logomaker.support;

import androidx.fragment.app.Fragment;

import b.b.k0;
import b.r.b.j_2;
import b.r.b.r;

import java.util.List;

/**
 * One shared instance holds one fragment manager and one container id. Call setFragmentManager and
 * setContainerId before any add, replace or pop.
 */
public class FragmentNavigator {

    private static FragmentNavigator INSTANCE = new FragmentNavigator();

    private j_2 fragmentManager;
    private int containerId;
    /**
     * Integer.MIN_VALUE means no custom animation. A pair set through setCustomAnimations applies
     * to the next transaction only, and resetAnimations then clears it.
     */
    private int enterAnimation = Integer.MIN_VALUE;
    private int exitAnimation = Integer.MIN_VALUE;

    private FragmentNavigator() {}

    public static FragmentNavigator getInstance() {
        return INSTANCE;
    }

    public void addFragment( Fragment fragment ) {
        // The class name serves as both the tag and the back-stack name here. getCurrentFragment
        // looks a fragment up by that name.
        addFragmentWithTag( fragment, fragment.getClass().getName() );
    }

    public void addFragmentWithTag( Fragment fragment, String tag ) {
        final r transaction = fragmentManager.j();
        if ( enterAnimation != Integer.MIN_VALUE
                || exitAnimation != Integer.MIN_VALUE ) {
            applyAnimations( transaction );
        }
        transaction.R( true ).g( containerId, fragment, tag )
                .p( tag ).s();
        resetAnimations();
    }

    /**
     * The containerId parameter shadows the field, so the stored container is not used by this
     * call.
     */
    public void addFragmentToContainer( Fragment fragment, String tag, int containerId ) {
        final r transaction = fragmentManager.j();
        if ( enterAnimation != Integer.MIN_VALUE
                || exitAnimation != Integer.MIN_VALUE ) {
            applyAnimations( transaction );
        }
        transaction.R( true ).g( containerId, fragment, tag )
                .p( tag ).s();
        resetAnimations();
    }

    /**
     * Unlike the other add paths, this never calls p(tag) and finishes with r() instead of s().
     */
    public void addFragmentWithoutBackStack( Fragment fragment, String tag ) {
        final r transaction = fragmentManager.j();
        if ( enterAnimation != Integer.MIN_VALUE
                || exitAnimation != Integer.MIN_VALUE ) {
            applyAnimations( transaction );
        }
        transaction.R( true ).g( containerId, fragment, tag )
                .r();
        resetAnimations();
    }

    public j_2 getFragmentManager() {
        return fragmentManager;
    }

    @k0 public Fragment getPreviousFragment() {
        // Needs at least two entries. The entry below the top sits at count minus 2, so a count of
        // 3 gives index 1.
        if ( fragmentManager.k0() < 2 ) {
            return null;
        }

        final int index = fragmentManager.k0() - 2;
        String name = fragmentManager.j0(index).getName();
        if ( name != null ) {
            return fragmentManager.b0( name );
        }
        return null;
    }

    @k0 public Fragment getCurrentFragment() {
        // An empty back stack gives index -1, so the method returns null.
        final int index = fragmentManager.k0() - 1;
        if ( index < 0 ) {
            return null;
        }

        String name = fragmentManager.j0( index ).getName();
        if ( name != null ) {
            return fragmentManager.b0( name );
        }
        return null;
    }

    /**
     * The two pop methods differ only in the flag passed to Q0: 1 here, 0 in popBackStackTo.
     */
    public void popBackStackInclusive( Fragment fragment, String fragmentTagToKeep ) {
        fragmentManager.Q0( fragmentTagToKeep, 1 );
    }

    public void popBackStackTo( Fragment fragment, String fragmentTagToKeep ) {
        fragmentManager.Q0( fragmentTagToKeep, 0 );
    }

    public void popToRoot() {
        fragmentManager.Q0( null, 1 );
    }

    public boolean popIfTopIsOneOf(List<Class> fragmentClassList) {
        // Needs a non-empty back stack, because getCurrentFragment returns null when it is empty.
        // The match is on the exact class, so subclasses do not count.
        if (fragmentClassList.contains(FragmentNavigator.getInstance().getCurrentFragment().getClass())) {
            fragmentManager.O0();
            return true;
        } else {
            return false;
        }
    }

    public void replace( Fragment fragment ) {
        replaceWithTag(fragment, fragment.getClass().getName() );
    }

    private void replaceWithClassName( Fragment fragment ) {
        replaceWithTag( fragment, fragment.getClass().getName() );
    }

    private void replaceWithTag( Fragment fragment, String tag ) {
        final r transaction = fragmentManager.j();
        if ( enterAnimation != Integer.MIN_VALUE
                || exitAnimation != Integer.MIN_VALUE ) {
            applyAnimations( transaction );
        }
        // Uses E() rather than g() and skips R(true), unlike the add paths.
        transaction.E( containerId, fragment, tag ).p( tag ).s();
        resetAnimations();
    }

    public void setCustomAnimations( int enterId, int exitId ) {
        this.enterAnimation = enterId;
        this.exitAnimation = exitId;
    }

    private void resetAnimations() {
        this.enterAnimation = Integer.MIN_VALUE;
        this.exitAnimation = Integer.MIN_VALUE;
    }

    private void applyAnimations( r transaction ) {
        transaction.N( enterAnimation, exitAnimation );
    }

    public void setContainerId( int id ) {
        this.containerId = id;
    }

    public void setFragmentManager( j_2 fragmentManager ) {
        this.fragmentManager = fragmentManager;
        // previousCount holds the back-stack count seen at the previous callback. It starts at 0,
        // so the first callback counts as growth.
        this.fragmentManager.e( new j_2.h_2() {
            private int previousCount;

            @Override public void a() {
                Fragment currentFragment = getCurrentFragment();
                Fragment previousFragment = getPreviousFragment();

                if ( currentFragment != null && currentFragment instanceof FragmentVisibilityListener ) {
                    ((FragmentVisibilityListener) currentFragment).onFragmentShown();
                }

                // onFragmentHidden fires only when the stack grew since the last callback. On a
                // pop, only the new top gets onFragmentShown.
                if ( isVisibleFragment( previousFragment ) ) {
                    ((FragmentVisibilityListener) previousFragment).onFragmentHidden();
                }

                previousCount = fragmentManager.k0();
            }

            private boolean isVisibleFragment( Fragment fragment ) {
                return previousCount < fragmentManager.k0()
                        && fragment != null
                        && fragment instanceof FragmentVisibilityListener;
            }
        } );
    }

    public void clearBackStack() {
        fragmentManager.Q0( null, 1 );
        for ( int i = 0; i < fragmentManager.k0(); i++ ) {
            fragmentManager.O0();
        }
    }

    /**
     * Implemented by fragments that want a call when they become the top entry, or when a push
     * covers them.
     */
    public interface FragmentVisibilityListener {

        void onFragmentShown();

        void onFragmentHidden();
    }
}
