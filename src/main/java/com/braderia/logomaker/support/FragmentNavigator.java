/*
 * Wraps a FragmentManager behind one shared instance to add, replace and pop fragments and to tell
 * fragments when they are shown or hidden. setFragmentManager must come first, since every method
 * other than getInstance and the setters uses the manager; setContainerId must come before adding
 * or replacing into the default container. Except in addFragmentWithoutBackStack, a fragment's tag
 * is also its back stack entry name, which is how getCurrentFragment and getPreviousFragment find
 * fragments again. An animation pair from setCustomAnimations applies to the next add or replace
 * only.
 */
package com.braderia.logomaker.support;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentNavigator {

    /**
     * Created when the class loads; the private constructor leaves getInstance as the only access,
     * so all callers share the manager, container and pending animations.
     */
    private static FragmentNavigator INSTANCE = new FragmentNavigator();

    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * Integer.MIN_VALUE means no custom animation; add and replace apply the pair when either
     * field differs from it.
     */
    private int enterAnimation = Integer.MIN_VALUE;
    private int exitAnimation = Integer.MIN_VALUE;

    private FragmentNavigator() {}

    public static FragmentNavigator getInstance() {
        return INSTANCE;
    }

    public void addFragment( Fragment fragment ) {
        // The fully qualified class name becomes the tag, so two fragments of one class give two
        // back stack entries with the same name, and name lookups cannot tell them apart.
        addFragmentWithTag( fragment, fragment.getClass().getName() );
    }

    public void addFragmentWithTag( Fragment fragment, String tag ) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if ( enterAnimation != Integer.MIN_VALUE
                || exitAnimation != Integer.MIN_VALUE ) {
            applyAnimations( transaction );
        }
        // commitAllowingStateLoss lets this run after the host has saved state, at the cost that
        // the change can be lost when that state is restored.
        transaction.setReorderingAllowed( true ).add( containerId, fragment, tag )
                .addToBackStack( tag ).commitAllowingStateLoss();
        resetAnimations();
    }

    /**
     * The containerId parameter shadows the field, so this adds into the given container and
     * leaves the stored one unchanged.
     */
    public void addFragmentToContainer( Fragment fragment, String tag, int containerId ) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if ( enterAnimation != Integer.MIN_VALUE
                || exitAnimation != Integer.MIN_VALUE ) {
            applyAnimations( transaction );
        }
        transaction.setReorderingAllowed( true ).add( containerId, fragment, tag )
                .addToBackStack( tag ).commitAllowingStateLoss();
        resetAnimations();
    }

    /**
     * Unlike the other add paths, this never calls addToBackStack(tag) and finishes with commit() instead of commitAllowingStateLoss().
     */
    public void addFragmentWithoutBackStack( Fragment fragment, String tag ) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if ( enterAnimation != Integer.MIN_VALUE
                || exitAnimation != Integer.MIN_VALUE ) {
            applyAnimations( transaction );
        }
        transaction.setReorderingAllowed( true ).add( containerId, fragment, tag )
                .commit();
        resetAnimations();
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Reads the entry second from the top: with entries [A, B, C] the index is 1, giving the
     * fragment tagged with B's name. Fewer than two entries, or an entry with no name, gives null.
     */
    @Nullable public Fragment getPreviousFragment() {
        if ( fragmentManager.getBackStackEntryCount() < 2 ) {
            return null;
        }

        final int index = fragmentManager.getBackStackEntryCount() - 2;
        String name = fragmentManager.getBackStackEntryAt(index).getName();
        if ( name != null ) {
            return fragmentManager.findFragmentByTag( name );
        }
        return null;
    }

    @Nullable public Fragment getCurrentFragment() {
        // With an empty back stack the index is -1, giving null; fragments added without the back
        // stack are never returned here.
        final int index = fragmentManager.getBackStackEntryCount() - 1;
        if ( index < 0 ) {
            return null;
        }

        String name = fragmentManager.getBackStackEntryAt( index ).getName();
        if ( name != null ) {
            return fragmentManager.findFragmentByTag( name );
        }
        return null;
    }

    /**
     * The two pop methods differ only in the flag passed to popBackStack: POP_BACK_STACK_INCLUSIVE here, 0 in popBackStackTo.
     */
    public void popBackStackInclusive( Fragment fragment, String fragmentTag ) {
        fragmentManager.popBackStack( fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE );
    }

    public void popBackStackTo( Fragment fragment, String fragmentTagToKeep ) {
        // Flag 0 pops the entries above the named one and leaves that entry on top.
        fragmentManager.popBackStack( fragmentTagToKeep, 0 );
    }

    public void popToRoot() {
        fragmentManager.popBackStack( null, FragmentManager.POP_BACK_STACK_INCLUSIVE );
    }

    public boolean popIfTopIsOneOf(List<Class> fragmentClassList) {
        // An empty back stack has no current fragment, so nothing is popped.
        // The match is on the exact class, so subclasses do not count.
        Fragment current = FragmentNavigator.getInstance().getCurrentFragment();
        if (current != null && fragmentClassList.contains(current.getClass())) {
            fragmentManager.popBackStack();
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
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if ( enterAnimation != Integer.MIN_VALUE
                || exitAnimation != Integer.MIN_VALUE ) {
            applyAnimations( transaction );
        }
        // Uses replace() rather than add() and skips setReorderingAllowed(true), unlike the add paths.
        transaction.replace( containerId, fragment, tag ).addToBackStack( tag ).commitAllowingStateLoss();
        resetAnimations();
    }

    /**
     * The pair waits until the next add or replace uses and clears it; the pop methods neither
     * apply nor clear it.
     */
    public void setCustomAnimations( int enterId, int exitId ) {
        this.enterAnimation = enterId;
        this.exitAnimation = exitId;
    }

    private void resetAnimations() {
        this.enterAnimation = Integer.MIN_VALUE;
        this.exitAnimation = Integer.MIN_VALUE;
    }

    private void applyAnimations( FragmentTransaction transaction ) {
        transaction.setCustomAnimations( enterAnimation, exitAnimation );
    }

    public void setContainerId( int id ) {
        this.containerId = id;
    }

    public void setFragmentManager( FragmentManager fragmentManager ) {
        this.fragmentManager = fragmentManager;
        // Each call registers one more listener on the given manager, so two calls with the same
        // manager deliver every shown and hidden callback twice.
        this.fragmentManager.addOnBackStackChangedListener( new FragmentManager.OnBackStackChangedListener() {
            private int previousCount;

            // Runs after each back stack change. The top fragment is told it is shown every time;
            // the one beneath is told it is hidden only when the stack grew. Example: with [A] and
            // previousCount 1, pushing B makes the count 2, so B is shown and A hidden; popping
            // back to [A] gives 1, not above 2, so A is only shown.
            @Override public void onBackStackChanged() {
                Fragment currentFragment = getCurrentFragment();
                Fragment previousFragment = getPreviousFragment();

                if ( currentFragment != null && currentFragment instanceof FragmentVisibilityListener ) {
                    ((FragmentVisibilityListener) currentFragment).onFragmentShown();
                }

                if ( isVisibleFragment( previousFragment ) ) {
                    ((FragmentVisibilityListener) previousFragment).onFragmentHidden();
                }

                // Must come last so that isVisibleFragment, called above, compares against the
                // count from before this change.
                previousCount = fragmentManager.getBackStackEntryCount();
            }

            private boolean isVisibleFragment( Fragment fragment ) {
                return previousCount < fragmentManager.getBackStackEntryCount()
                        && fragment != null
                        && fragment instanceof FragmentVisibilityListener;
            }
        } );
    }

    public void clearBackStack() {
        // Starts with a nameless inclusive pop, then calls popBackStack() once for each i below
        // the count, which is read again on every pass.
        fragmentManager.popBackStack( null, FragmentManager.POP_BACK_STACK_INCLUSIVE );
        for ( int i = 0; i < fragmentManager.getBackStackEntryCount(); i++ ) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Fragments implementing this receive calls from the listener set up in setFragmentManager;
     * the instanceof checks skip all others.
     */
    public interface FragmentVisibilityListener {

        void onFragmentShown();

        void onFragmentHidden();
    }
}
