/*
 * Hosts a horizontal tab strip of categories above a ViewPager of artwork pages and keeps the two
 * in step both ways. A tab tap goes through onTabClick, which moves the pager and centres the tab.
 * A swipe goes through onPageSelected, which selects and scrolls the tab. Both paths store
 * currentPosition and report it to the PositionListener. The view model, context, fragment manager
 * and listener arrive through setters, so they must be set before the view is created; each change
 * to the view model's artwork map is copied into ArtworkCatalog and reloads both adapters.
 */
package app.ui.editor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.example.storymakeralpha.adapters.CenterLayoutManager;

import app.util.DeviceUtils2;
import app.util.FileUtils;
import app.editor.adapter.ArtworkAdapter;
import app.editor.adapter.ArtworkCategoryAdapter;
import app.editor.adapter.TabAdapter;
import app.editor.adapter.TemplatePagerAdapter;
import app.ui.binding.FragmentAddSymbolViewPagerBinding;
import app.data.ArtworkCatalog;
import com.braderia.logomaker.model.ArtworkGroup;
import com.braderia.logomaker.model.CategoryInfo;
import editor.viewmodel.EditorViewModel;

import java.util.List;
import java.util.Map;

public class CategoryPagerFragment extends BaseFragment implements TabAdapter.TabClickListener {
    private TabAdapter tabAdapter;
    /**
     * Supplied through setContext and used for screen width and layout managers instead of the
     * fragment's own context.
     */
    public Context context;
    /**
     * Passed to the pager adapter to manage its page fragments.
     */
    public FragmentManager fragmentManager;
    /**
     * Read when the view is built to pick the first tab and page, and updated on every tab tap or
     * page change.
     */
    private int currentPosition = 0, previousPosition = 0;
    private View contentView;
    private ArtworkAdapter.ArtworkClickListener artworkListener;
    private ArtworkCategoryAdapter symbolAdapter;
    private CategoryPagerFragment.PositionListener positionListener;
    public EditorViewModel repository;
    public ArtworkGroup selectedItem;
    /**
     * A click on a tab other than the current page sets this so the page-change callback it causes
     * skips selecting and scrolling again. The callback clears it after every change, so it
     * suppresses only one callback.
     */
    public boolean suppressPageChange = false;

    /**
     * Set in onCreateView; all view lookups go through it.
     */
    public FragmentAddSymbolViewPagerBinding binding;

    public TemplatePagerAdapter pagerAdapter;


    /**
     * Example: on a 1080 px screen, a 200 px tab at x 100 gives target 440 and distance 340, and
     * smoothScrollBy(-340) moves the content right so the tab's centre meets the screen centre.
     */
    private void scrollTabIntoCenter(View tabView, RecyclerView recyclerView) {
        int screenWidth = FileUtils.getScreenWidth(context);
        int targetScroll = (screenWidth / 2) - (tabView.getWidth() / 2);

        int[] location = new int[2];
        tabView.getLocationOnScreen(location);

        int currentX = location[0];
        int scrollDistance = targetScroll - currentX;
        Log.d("topfilter",screenWidth+" "+currentX+" "+targetScroll+" "+scrollDistance+" "+tabView.getWidth());
        recyclerView.smoothScrollBy(-scrollDistance, 0);
    }


    /**
     * Both adapters are refilled from the catalog. The page cache is cleared and the count is set
     * to the new category count before notifyDataSetChanged() runs, so cached pages from the old data are not reused.
     */
    private void loadArtworks() {


        // Both adapters read the same catalog list, so tab count and page count agree.
        List<CategoryInfo> categoryInfos = ArtworkCatalog.getInstance().getItems();
        Log.d("debug_8_3",categoryInfos.size()+" ");
        tabAdapter.setCategories(categoryInfos);
        tabAdapter.notifyDataSetChanged();

        pagerAdapter.clearFragments();
        pagerAdapter.setTabCount(categoryInfos.size());
        pagerAdapter.notifyDataSetChanged();


    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAddSymbolViewPagerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The starting group is read before the adapters are built because setupPager passes it
        // on; a value set earlier through setSelectedItem is replaced here.
        selectedItem = repository.getArtworkGroup(repository.getArtworkList().get(currentPosition).repositoryKey);
        prepareLayout();
        setupTabs();
        // The observer comes after the adapters exist, since onChanged calls loadArtworks, which
        // uses both; it is tied to the view lifecycle.
        repository.getArtworkMap().observe(getViewLifecycleOwner(), new Observer<Map<Integer, ArtworkGroup>>() {
            @Override
            public void onChanged(Map<Integer, ArtworkGroup> integerArtworkGroupMap) {
                ArtworkCatalog.getInstance().setCategories(integerArtworkGroupMap);
                loadArtworks();
            }

        });

        binding.symbolBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddSymbol();
            }
        });
    }

    public void showAddSymbol() {
        // Pops back to and including the back-stack entry named "add_symbol_fragment".
        getParentFragmentManager().popBackStack("add_symbol_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    private void prepareLayout() {
    }


    @Override
    public void onTabClick(View view, int position) {
        Log.d("ItemClicked", "pos : " + position);
        // This is set before the pager moves, because this method already handles tab selection,
        // centring and the listener itself. It stays clear for the current page, which gets no
        // page-change callback to clear it.
        suppressPageChange = binding.viewPager.getCurrentItem() != position;
        binding.viewPager.setCurrentItem(position, true);
        // Uses the clicked view's on-screen position, so it needs the view passed by TabAdapter.
        scrollTabIntoCenter(view,binding.rvCategory);

        // TabAdapter sets selectedIndex to this position right after this method returns, before
        // the rows rebind.
        tabAdapter.notifyDataSetChanged();
        currentPosition =position;
        // positionListener must be set beforehand, as newInstance does.
        positionListener.onPositionSelected(position);

    }




    private void setupTabs() {


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.rvCategory.setLayoutManager(layoutManager);

        // The CenterLayoutManager replaces the first manager and is the one used for the offset
        // scroll below.
        layoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        binding.rvCategory.setLayoutManager(layoutManager);

        repository.getArtworkList();


        // The tabs start on the view model's list; later loads swap in ArtworkCatalog's list.
        tabAdapter = new TabAdapter(repository.getArtworkList(), fragmentManager,binding.rvCategory);
        tabAdapter.setTabListener(this);
        // Selected before setAdapter so the first bind already highlights currentPosition.
        tabAdapter.setSelectedIndex(currentPosition);
        setupPager(tabAdapter);
        binding.rvCategory.setAdapter(tabAdapter);

        int screenWidth = FileUtils.getScreenWidth(context);
        int centerPadding = (screenWidth / 2);

        // Example: with a 1080 px screen and 110 dp equal to 330 px, the offset is 540 - 165 =
        // 375, which centres a tab 110 dp wide.
        layoutManager.scrollToPositionWithOffset(currentPosition, centerPadding-DeviceUtils2.dpToPx(110f)/2); // center item

    }

    public static CategoryPagerFragment newInstance(
            Context context,
            FragmentManager fragmentManager,
            EditorViewModel editorViewModel,
             CategoryPagerFragment.PositionListener positionListener


    ) {
        CategoryPagerFragment fragment = new CategoryPagerFragment();
        // The bundle stays empty; all inputs are passed through setters instead.
        Bundle bundle = new Bundle();
        fragment.setContext(context);
        fragment.setFragmentManager(fragmentManager);
        fragment.setArguments(bundle);
        fragment.setRepository(editorViewModel);

        fragment.setPositionListener(positionListener);
        return fragment;
    }


    public void setSelectedItem(ArtworkGroup artworkGroup) {
        this.selectedItem = artworkGroup;
    }

    public void setContext(Context appContext) {
        this.context = appContext;
    }

    public void setFragmentManager(FragmentManager supportFragmentManager) {
        this.fragmentManager = supportFragmentManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }



    public interface PositionListener {
        void onPositionSelected(int position);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        contentView = null;
        // Only asks the runtime for a collection, which it may ignore.
        System.gc();
    }

    public void setupPager(RecyclerView.Adapter tabadapter) {
        pagerAdapter = new TemplatePagerAdapter(
                fragmentManager,
                repository.getArtworkList().size(),
                binding.rvCategory,
                context,
                repository,
                selectedItem
        );

        binding.viewPager.setAdapter(pagerAdapter);
        // Set before the listener is added, so the initial page does not reach onPageSelected.
        binding.viewPager.setCurrentItem(currentPosition);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {



            }

            @Override
            public void onPageSelected(int position) {
                // Only onTabClick sets the flag. For other position changes this
                // selects and scrolls to the matching tab and stores and reports the position.
                if (!suppressPageChange) {
                        tabAdapter.setSelectedIndex(position);
                        binding.rvCategory.smoothScrollToPosition(position);
                        currentPosition = position;
                        positionListener.onPositionSelected(position);
                    }
                    suppressPageChange = false;

            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    /**
     * Takes effect only if called before onViewCreated, which reads it to build the tabs and
     * pager.
     */
    public void setPosition(int position) {
        currentPosition = position;
    }

    public void setRepository(EditorViewModel repository) {
        this.repository = repository;
    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }
}
