/*
 * Lists background choices as thumbnails and applies the tapped one through the editor view model.
 * Positions 0 to 2 are fixed actions whose entries in textures serve directly as asset paths, and
 * every later position is a texture file under folderPath. Thumbnails come from the view model's
 * background cache; when a thumbnail is absent or unreadable, it is cut from the asset and saved
 * back, so later binds reuse the saved copy. A click updates selectedPath and rebinds every row so
 * the highlight moves.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.braderia.logomaker.R;

import app.data.ThemeManager;
import app.imaging.BackgroundColorParams;
import app.imaging.BitmapUtils;
import app.imaging.ViewClickListener;
import app.util.EditorTool;
import app.util.ScreenUtils;
import editor.viewmodel.EditorViewModel;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {

    public BackgroundAdapter.ColorSelectListener callback;
    /**
     * Prefix for texture assets, applied only to positions above 2.
     */
    public String folderPath = "background_texture/";
    public Context context;
    public EditorViewModel repository;

    public boolean initialLoad = true;
    /**
     * Compared with each row's asset path to choose the highlighted row; clicks on positions 0 and
     * 2 set it to the marker "position1".
     */
    public String selectedPath;

    public String[] textures;

    public BackgroundAdapter(
            Context context,
            BackgroundAdapter.ColorSelectListener callback,
            EditorViewModel repository,
            String selectedPath


    ) {
        this.callback = callback;
        this.context = context;
        this.repository = repository;
        this.selectedPath = selectedPath;

        // textures is read once here, so the item count stays the same for the adapter's life.
        textures = ThemeManager.getBackgroundTextures();
    }


    @NonNull
    @Override
    public BackgroundAdapter.BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.background_item_layout, parent, false);
        return new BackgroundAdapter.BackgroundViewHolder(view);

    }



    @Override
    public void onBindViewHolder(@NonNull BackgroundAdapter.BackgroundViewHolder holder, int position) {

        Log.d("BackgroundTexture", "position : " + position);
        String filePath = textures[position];
        Log.d("BackgroundTexture", "filePath : " + filePath);
        String actualPath = "";
        // Example: at position 5 with entry "wood.jpg" the asset path is
        // "background_texture/wood.jpg"; at positions 0 to 2 the entry itself is the asset path.
        if (position > 2) {
            actualPath = folderPath + filePath;
        }
        else  {
            actualPath = filePath;
        }
        Bitmap thumb = null;
        boolean loadFromAsset = false;

        // The cache key is the bare entry with a "thumb_" prefix, not the folder path.
        if (!repository.hasBackground("thumb_" + filePath)) {
            loadFromAsset = true;
        }
        else  {
            thumb = repository.loadBackground("thumb_" + filePath);

            if (thumb == null) {
                loadFromAsset = true;
            }
        }

    // A thumbnail that is missing, or stored but unreadable, is rebuilt from the asset, cropped
    // square and saved again.
    if (loadFromAsset) {

        thumb = BitmapUtils.loadAssetBitmap(context, actualPath);
        thumb = BitmapUtils.cropToSquare(thumb, 170);
        repository.saveBackground(thumb, "thumb_" + filePath);
        Log.d("BackgroundCache", "onBindViewHolder: " + actualPath);
    }


        holder.thumbnail.setImageBitmap(thumb);

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.throttleClick(v, 100L);
                // The handler uses the position captured at bind time.
                if (position == 0 || position == 2) {

                    selectedPath = "position1";

                } else {
                    selectedPath = textures[position];
                    if (position > 2) {
                        selectedPath = folderPath + selectedPath;
                    }


                }

                // Rebinds every row so the highlight follows the new selectedPath before the
                // chosen action runs.
                notifyDataSetChanged();
                if (position == 0) {
                    if (callback != null)
                        callback.onColorSelected();
                }
                else if (position == 1) {
                    // Position 1 applies a plain white background colour through the view model.
                    repository.setBackgroundColor(
                            new BackgroundColorParams(
                                    0,
                                    Color.WHITE,
                                    Color.WHITE,
                                    50
                            )

                    );
                }
                else if (position == 2) {
                    repository.setTool(EditorTool.BACKGROUND_COLOR);
                }
                else {

                    // The texture path passed on carries the folder prefix, the same form stored
                    // in selectedPath.
                    repository.setBackgroundTexture(folderPath + textures[position]);
                }
                // initialLoad only ever changes from true to false, on the first highlighted bind
                // or on the first click.
                initialLoad = false;
                if (selectionListener != null) {
                    selectionListener.onViewClicked(holder.cardView);
                }

            }
        });
        Log.d("here + selected ", "onBindViewHolder: " + selectedPath);
        Log.d("here + now", "onBindViewHolder: " + actualPath);
        // Positions 0 and 2 never get the highlight. Otherwise the match works both ways, so a
        // selectedPath of "wood.jpg" still highlights "background_texture/wood.jpg".
        if (position == 0 || position == 2) {
            holder.cardView.setForeground(null);
        } else if (selectedPath.contains(actualPath) || actualPath.contains(selectedPath)) {


            holder.cardView.setForeground(ContextCompat.getDrawable(context, R.drawable.selection_color));

            if (initialLoad) {
                initialLoad = false;
            }

        } else {
            holder.cardView.setForeground(null);
        }


    }

    @Override
    public int getItemCount() {
        Log.d("file_count", "getItemCount: bg" + textures.length);
        // The count is the texture list length fixed at construction.
        return textures.length;
    }

    public interface ColorSelectListener {
        void onColorSelected();
    }

    public ViewClickListener selectionListener;
    public void setSelectionListener(ViewClickListener listener) {
        this.selectionListener = listener;
    }

    public static class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public CardView cardView;

        public BackgroundViewHolder(@NonNull View itemView)
 {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.background_item_imageview);
            cardView = itemView.findViewById(R.id.cardView);

        }
    }


}
