/*
 * Shows a grid of every image path MediaStore returns, newest first, and reports one tapped path.
 * The Factory sets spacing and a column count before the fragment is shown; onCreateView then
 * queries MediaStore, wraps each path in an ImageItem and gives the list to PickerItemsAdapter.
 * The click listener indexes that same list, so a tap at position n reports the nth kept path, and
 * only once setImagePathsListener has been called.
 */
package app.picker.core.gallery;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import picker.listener.ImageItem;
import picker.listener.ImagePathsListener;
import picker.listener.ItemClickListener;
import picker.listener.PickerItemsAdapter;

/**
 * The picker's gallery: the device's images from MediaStore, newest first, in a grid of the caller's columns
 * and spacing (the picker's PickerItemsAdapter); a tap hands that image's path to the ImagePathsListener.
 */
public class PickerFragment extends Fragment {
    /**
     * Shared entry point for building instances; the Factory constructor is private.
     */
    public static final Factory FACTORY = new Factory();
    private static final int DEFAULT_COLUMNS = 3;

    private int spacing;
    private int columns;
    private ImagePathsListener imagePathsListener;

    public static final class Factory {
        private Factory() {
        }

        public PickerFragment create(int spacing, int maxCount, boolean showCamera, int columnCount,
                                     boolean multiSelect, boolean cropEnabled, boolean singleMode) {
            PickerFragment fragment = new PickerFragment();
            fragment.spacing = spacing;
            // Zero or a negative count falls back to 3, so a columnCount of 0 gives a three-column
            // grid.
            fragment.columns = columnCount > 0 ? columnCount : DEFAULT_COLUMNS;
            return fragment;
        }
    }

    public void setImagePathsListener(ImagePathsListener listener) {
        imagePathsListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grid is created in code and returned as the fragment's whole view.
        RecyclerView grid = new RecyclerView(requireContext());
        grid.setLayoutManager(new GridLayoutManager(requireContext(), columns));
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : loadImagePaths()) items.add(new ImageItem(path));
        PickerItemsAdapter adapter = new PickerItemsAdapter(grid, requireActivity(), items, spacing);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                onImageClicked(items.get(position).getPath());
            }

            @Override
            public boolean onItemLongClicked(int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        grid.setAdapter(adapter);
        return grid;
    }

    private ArrayList<String> loadImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        // Only the DATA column is requested, so cursor index 0 is the file path, and DATE_ADDED
        // DESC puts the newest first; try-with-resources closes the cursor and skips the close
        // when query returns null.
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with a null path are dropped, so grid positions count only the kept paths.
                if (path != null) paths.add(path);
            }
        }
        return paths;
    }

    private void onImageClicked(String path) {
        // With no listener set, a tap does nothing.
        if (imagePathsListener == null) return;
        ArrayList<String> selected = new ArrayList<>();
        selected.add(path);
        imagePathsListener.onImagesSelected(selected);
    }
}
