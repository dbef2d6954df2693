package app.editor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ThemeManager;
import app.ui.editor.TemplateFragment;
import editor.viewmodel.TemplateViewModel;

import java.util.HashMap;

/**
 * Caches one TemplateFragment per position in fragments. tabCount and the size of ThemeManager's
 * template categories are tracked separately, so they can differ.
 */
public class PreviewPagerAdapter extends FragmentStatePagerAdapter {

    public int tabCount;
    public RecyclerView recyclerView;
    public Context context;
    public FragmentManager fragmentManager;
    
    public HashMap<Integer, Fragment> fragments;

    public TemplateFragment currentFragment;

    public TemplateViewModel viewModel;
    
    /**
     * Leaves tabCount at 0 and fragments, viewModel, recyclerView and context null; getItem reads fragments
     * without a null check.
     */
    public PreviewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public PreviewPagerAdapter(FragmentManager fm, int tabCount, RecyclerView recyclerView, Context context, TemplateViewModel viewModel) {
        super(fm);
        this.tabCount = tabCount;
        this.recyclerView = recyclerView;
        this.context = context;
        this.fragmentManager = fm;

        fragments = new HashMap<>();
        this.viewModel = viewModel;
    }

    
    public void setTabCount(int count) {
        this.tabCount = count;
        Log.d("pagerdb", tabCount + " : tabCount");
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        Log.d("debug_28_02","getItemPosition");

        // An object that is not a TemplateFragment throws ClassCastException here. Null passes the
        // cast, skips both checks and goes to super.getItemPosition.
        TemplateFragment fragment = (TemplateFragment) object;

        // Positions below the category count refresh their templates in place; positions at or
        // above it return -2 without a refresh.
        if (fragment != null && fragment.getPosition() < ThemeManager.getInstance().getTemplateCategories().size()) {
            fragment.updateTemplates();
        }

        if (fragment != null && fragment.getPosition() >= ThemeManager.getInstance().getTemplateCategories().size()) {

            // page no longer exists: tell the pager to drop it
            return POSITION_NONE;
        }

        return super.getItemPosition(object);

        
    }
    @Override
    public Fragment getItem(int position) {
        Log.d("debug_28_02","getItem inits " + position);

        // A cached hit leaves currentFragment unchanged, so currentFragment is the latest fragment
        // created, not the latest requested.
        if (fragments.containsKey(position)) {
            return fragments.get(position);
        }

        currentFragment = TemplateFragment.newInstance(viewModel);
        Bundle bundle = new Bundle();
        // The position is stored as a string, so page 3 becomes "3" and readers must parse it
        // back.
        bundle.putString("getListPosition", String.valueOf(position));
        currentFragment.setArguments(bundle);
        Log.d("debug_28_02","getItem " + position);

        fragments.put(position, currentFragment);

        return currentFragment;
    }
    /**
     * Afterwards getItem builds a new fragment for each position asked for, while currentFragment still
     * points at the old one.
     */
    public void clearFragments () {
        fragments.clear();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshCurrent () {
        if (currentFragment != null)
            currentFragment.disableRecyclerTemporarily();
    }
    public View getView () {
        return recyclerView;
    }

    /**
     * Always null; restoreState below ignores whatever it receives.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader loader) {
    }

}
