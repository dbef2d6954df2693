/*
 * Shows a horizontal strip of artwork categories above a two-column grid holding the artworks of
 * the chosen category. When the view is created, the group is looked up in the view model's
 * artwork list at selectedIndex. Picking a category stores its index and swaps the group through
 * setArtwork, which refreshes the existing grid adapter in place. Tapping an artwork sends the
 * view model a FileInfo built from the file name and the group's colorable flag. The back button
 * pops the back stack through the "add_symbol_fragment" entry.
 */
package app.ui.editor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.ArtworkAdapter;
import app.editor.adapter.ArtworkCategoryAdapter;
import app.ui.binding.FragmentAddSymbolBinding;

import com.braderia.logomaker.model.Artwork;
import com.braderia.logomaker.model.ArtworkGroup;
import com.braderia.logomaker.model.FileInfo;

import java.util.ArrayList;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ArtworkPickerFragment extends BaseFragment {

    public FragmentAddSymbolBinding binding;

    private ArtworkAdapter artworkAdapter;
    private ArtworkCategoryAdapter categoryAdapter;
    private ArtworkAdapter.ArtworkClickListener artworkListener;
    private View rootView;

    public Context context;

    //Store currently selected Category
    private int selectedIndex = 0;
    private int pendingIndex = 0;

    /**
     * The group the grid is showing right now. collectArtworks, setupArtworkGrid and
     * refreshArtworks all read it, so onViewCreated or setArtwork must set it first.
     */
    public ArtworkGroup selectedArtwork;



    /**
     * The argument bundle stays empty. Every starting value comes from the view model once the
     * view is created.
     */
    public static ArtworkPickerFragment newInstance() {
        ArtworkPickerFragment fragment = new ArtworkPickerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAddSymbolBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    private void releaseResources() {

        rootView = null;
        System.gc();

    }



    /**
     * Replaces the group and redraws the grid. If the grid adapter does not exist yet, the new
     * group is only stored, and setupArtworkGrid picks it up later.
     */
    public void setArtwork(ArtworkGroup group) {
        this.selectedArtwork = group;
        refreshArtworks();
    }

    /**
     * Copies the values of the group's artwork map into a new list, in the map's iteration order.
     * An empty map gives an empty list and an empty grid.
     */
    private ArrayList<Artwork> collectArtworks() {

        ArrayList<Artwork> artworkList = new ArrayList<>();
        for (Map.Entry<String,Artwork> entry : selectedArtwork.getArtworks().entrySet()) {
            artworkList.add(entry.getValue());
        }
        return artworkList;

    }


    private void setupArtworkList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvCategory.setLayoutManager(layoutManager);

        // The strip and the selection callback both index the view model's artwork list. The index
        // from a tap goes back into that list, and the entry's repositoryKey resolves the group.
        this.categoryAdapter = new ArtworkCategoryAdapter(binding.rvCategory, viewModel.getArtworkList());
        categoryAdapter.setListener(new ArtworkCategoryAdapter.CategorySelectListener() {
            @Override
            public void onCategorySelected(int index) {
                selectedIndex = index;
                setArtwork(viewModel.getArtworkGroup(viewModel.getArtworkList().get(selectedIndex).repositoryKey));
            }
        });
        categoryAdapter.setContext(requireContext());
        binding.rvCategory.setNestedScrollingEnabled(false);
        binding.rvCategory.setAdapter(categoryAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(binding.rvCategory, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        // Highlights the category at selectedIndex, so the strip matches the group that
        // onViewCreated already loaded.
        categoryAdapter.setSelectedPosition(selectedIndex);
    }


    private void setupArtworkGrid() {
        binding.rvSymbolItem.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Besides the artworks, the adapter is given the group's position. The folder name set
        // just below is the group's uuid, and that uuid can be null, as the log branch shows.
        artworkAdapter = new ArtworkAdapter(collectArtworks(), requireContext(), binding.rvSymbolItem, selectedArtwork.getPosition());
        if (selectedArtwork.getuuid() == null) {
            Log.d("quinn_debug", "null uuid");
        } else {
            Log.d("quinn_debug", selectedArtwork.getuuid());
        }
        artworkAdapter.setFolderName(selectedArtwork.getuuid());
        artworkAdapter.setClickListener(new ArtworkAdapter.ArtworkClickListener() {
            @Override
            public void onArtworkClick(String filename, int position) {
                Log.d("robin_colorable_debug", "onClick: " + selectedArtwork.isColorable());
                // The colorable flag is read from the group shown at tap time, so it follows
                // whichever category was last selected.
                FileInfo fileInfo = new FileInfo(filename, selectedArtwork.isColorable());
                viewModel.setLayer(fileInfo);
            }
        });
        binding.rvSymbolItem.setAdapter(artworkAdapter);
    }


    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // selectedIndex must be a valid index into the view model's artwork list, or get throws.
        selectedArtwork = viewModel.getArtworkGroup(viewModel.getArtworkList().get(selectedIndex).repositoryKey);
        // The grid is built before the strip. That way artworkAdapter already exists when any
        // category callback reaches refreshArtworks, which does nothing while the adapter is null.
        setupArtworkGrid();

        setupArtworkList();

        binding.symbolBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSymbolPicker();
            }
        });
    }

    public void openSymbolPicker() {
        // Pops every back stack entry above "add_symbol_fragment", and that entry as well.
        getParentFragmentManager().popBackStack("add_symbol_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Updates the folder name and the list on the existing adapter, then redraws every row. Before
     * setupArtworkGrid runs, it does nothing.
     */
    public void refreshArtworks() {
        if (artworkAdapter != null) {
            artworkAdapter.setFolderName(selectedArtwork.getuuid());
            artworkAdapter.setArtworks(collectArtworks());
            artworkAdapter.notifyDataSetChanged();

        }
    }

}
