/*
 * Shows each texture asset named by ThemeManager as a thumbnail row. A tap stores the name and
 * sends it to EditorViewModel.setTexture. It then rebinds every row so the selection foreground
 * follows the name, and passes the tapped card to the ViewClickListener.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.logomaker.R;

import app.imaging.BitmapUtils;
import app.imaging.ViewClickListener;
import app.data.ThemeManager;
import editor.viewmodel.EditorViewModel;

import java.util.Objects;

/**
 * Texture picker listing the names from ThemeManager.getArtworkTextures(). The selection is kept
 * by name in selectedName, not by index.
 */
public class TextureAdapter extends RecyclerView.Adapter<TextureAdapter.TextureViewHolder> {
    /**
     * Fetched once in the constructor; the item count and every bind index into it, so adapter
     * positions are array indices.
     */
    public String[] backgrounds;
    public Context context;
    public ViewClickListener listener;
    /**
     * Receives each tapped texture name through setTexture.
     */
    public EditorViewModel viewModel;
    public int selectedIndex = -1;
    public String selectedName;

    /**
     * selectedName marks the texture highlighted at start. When it is null, none is highlighted.
     */
    public TextureAdapter(EditorViewModel viewModel, Context context,
                              String selectedName) {
        this.context = context;
        this.viewModel = viewModel;
        this.selectedName = selectedName;
        backgrounds = ThemeManager.getArtworkTextures();
    }

    @Override
    public void onBindViewHolder(@NonNull TextureViewHolder holder, final int position) {

        // Captured by the click listener below together with position, so a tap applies the name
        // bound here.
        final String name = backgrounds[position];
        // The bitmap is loaded from assets and cropped on every bind. Nothing is kept between
        // binds.
        Bitmap image = BitmapUtils.loadAssetBitmap(context, name);
        image = BitmapUtils.cropToSquare(image, 170);
        holder.thumbnailView.setImageBitmap(image);

        holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order: record the name, pass it to setTexture, redraw so the highlight moves,
                // then tell the listener. setListener must have been called before the first tap.
                selectedName = backgrounds[position];
                // name and backgrounds[position] are the same entry, so selectedName and the view
                // model agree.
                viewModel.setTexture(name);

                // The previously highlighted row's position is not tracked, so every visible row
                // is rebound and compares names again.
                notifyDataSetChanged();
                TextureAdapter.this.listener.onViewClicked(holder.cardView);
            }
        });


        // Objects.equals accepts a null selectedName, and then no row matches.
        if(Objects.equals(selectedName, backgrounds[position])) {
            // Matching rows get the selection_color foreground over the thumbnail; other rows
            // clear it, because a recycled holder may still carry an old foreground.
            holder.cardView.setForeground(ContextCompat.getDrawable(context, R.drawable.selection_color));
        }
        else {
            holder.cardView.setForeground(null);
        }
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TextureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView can attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.background_item_layout, parent, false);
        return new TextureAdapter.TextureViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this often during layout.
        Log.d("file_count","getItemCount: texture"+this.backgrounds.length);
        return this.backgrounds.length;
    }

    /**
     * Finds the thumbnail and its card once per holder; every later bind of that holder reuses
     * them.
     */
    public static class TextureViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public CardView cardView;

        public TextureViewHolder(@NonNull View view) {
            super(view);
            thumbnailView = view.findViewById(R.id.background_item_imageview);
            cardView = view.findViewById(R.id.cardView);
        }
    }
}
