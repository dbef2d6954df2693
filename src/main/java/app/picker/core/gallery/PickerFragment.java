package app.picker.core.gallery;

import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import picker.listener.ImagePathsListener;

/**
 * The picker's gallery: the device's images from MediaStore, newest first, in a grid of the caller's columns
 * and spacing; a tap hands that image's path to the ImagePathsListener.
 */
public class PickerFragment extends Fragment {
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
            fragment.columns = columnCount > 0 ? columnCount : DEFAULT_COLUMNS;
            return fragment;
        }
    }

    public void setImagePathsListener(ImagePathsListener listener) {
        imagePathsListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(requireContext());
        grid.setLayoutManager(new GridLayoutManager(requireContext(), columns));
        grid.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                outRect.set(spacing, spacing, spacing, spacing);
            }
        });
        grid.setAdapter(new ImagesAdapter(loadImagePaths()));
        return grid;
    }

    private ArrayList<String> loadImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) paths.add(path);
            }
        }
        return paths;
    }

    private void onImageClicked(String path) {
        if (imagePathsListener == null) return;
        ArrayList<String> selected = new ArrayList<>();
        selected.add(path);
        imagePathsListener.onImagesSelected(selected);
    }

    private final class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<String> paths;

        ImagesAdapter(ArrayList<String> paths) {
            this.paths = paths;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            int size = parent.getWidth() / columns - 2 * spacing;
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String path = paths.get(position);
            Glide.with(PickerFragment.this).load(new File(path)).centerCrop().into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(v -> onImageClicked(path));
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }
}
