/*
 * Supplies one ArtworkListFragment page per artwork category to a ViewPager and turns artwork
 * clicks in those pages into editor layers. Pages are built lazily in getItem and kept in
 * fragmentCache by position. On a data-set change, getItemPosition refreshes pages still inside
 * the catalog and drops those beyond it. Callers clear the cache and set the count before
 * notifying.
 */
package app.editor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.editor.ArtworkListFragment;
import app.data.ArtworkCatalog;
import com.braderia.logomaker.model.ArtworkGroup;
import com.braderia.logomaker.model.FileInfo;
import editor.viewmodel.EditorViewModel;

import java.util.HashMap;

public class TemplatePagerAdapter extends FragmentStatePagerAdapter implements ArtworkAdapter.ArtworkClickListener {
    /**
     * Returned by getCount; only setTabCount changes it, so it must follow the category count.
     */
    public int tabCount;
    public RecyclerView recyclerView;
    /**
     * Null when the one-argument constructor is used, which is why clearFragments checks it.
     */
    public HashMap<Integer, Fragment> fragmentCache;
    public Context context;
    public EditorViewModel repository;
    public ArtworkGroup selectedItem;
    public ArtworkListFragment currentFragment;

    /**
     * Leaves every field null, including the view model that getItem and onArtworkClick read.
     */
    public TemplatePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }



    @Override
    public void onArtworkClick(String path, int tabIndex) {


        // The tab index goes straight to getArtworkGroup. The group's colorable flag travels with the
        // path in the FileInfo.
        ArtworkGroup artworkGroup =  repository.getArtworkGroup(tabIndex);
        Log.d("morgan_colorable_debug","onClick: "+artworkGroup.getuuid()+" "+path);

        FileInfo fileInfo = new FileInfo(path,artworkGroup.isColorable());
        repository.setLayer(fileInfo);


    }



    public TemplatePagerAdapter(@NonNull FragmentManager fm,
                                int tabCount,
                                RecyclerView recyclerView,
                                Context context,
                                EditorViewModel repository,
                                ArtworkGroup selectedItem


    ) {
        super(fm);
        this.tabCount = tabCount;
        this.recyclerView = recyclerView;
        this.context = context;
        this.fragmentCache = new HashMap<>();
        this.repository = repository;
        this.selectedItem = selectedItem;


    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public Fragment getItem(int position) {

        Log.d("debug_8_3","fragment getitem");
        // Fragments are cached by position and reused until clearFragments() clears the cache. A new fragment
        // gets this adapter as its click listener and its position as a String under
        // "getListPosition".
        if (fragmentCache.containsKey(position)) {
            return fragmentCache.get(position);
        }


        // The page's group is found through the view model's artwork list at this position, not
        // through ArtworkCatalog.
        currentFragment = ArtworkListFragment.newInstance(
                context,
                repository.getArtworkGroup(repository.getArtworkList().get(position).repositoryKey)

        );

        currentFragment.setClickListener(this);

        Bundle args = new Bundle();
        args.putString("getListPosition", String.valueOf(position));
        currentFragment.setArguments(args);
        Log.d("riley:", "fragment created " + position);
        fragmentCache.put(position, currentFragment);


        return currentFragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page this adapter creates is an ArtworkListFragment, so the cast holds for its own
        // pages.
        ArtworkListFragment fragment = (ArtworkListFragment) object;
        // Example: if the catalog shrinks from 5 to 3 categories, pages 0 to 2 refresh in place
        // and pages 3 and 4 get POSITION_NONE, which makes the pager remove them.
        if (fragment != null&&fragment.getListPosition()<ArtworkCatalog.getInstance().getItems().size()) {
            fragment.updateAdapter();
        }
        if (fragment != null&&fragment.getListPosition() >= ArtworkCatalog.getInstance().getItems().size()) {
            return POSITION_NONE;
        }
        // The default result keeps the page where it is.
        return super.getItemPosition(object);

    }

    public void clearFragments() {

        if (fragmentCache != null) fragmentCache.clear();

    }

    /**
     * Returns the RecyclerView given to the constructor; CategoryPagerFragment passes its tab
     * list.
     */
    public View getView() {
        return recyclerView;
    }

    /**
     * Only the count changes. The cache stays until clearFragments() clears it.
     */
    public void setTabCount(int size) {
        tabCount = size;
        Log.d("casey", size + " : tabCount");

    }
}
