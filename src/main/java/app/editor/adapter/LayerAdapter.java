/*
 * Lists the editor's layers as rows. Each row shows a thumbnail drawn from the layer's live view,
 * a marker when the layer is hidden, and a blue background when the layer is selected. Subclasses
 * supply onItemClick to decide what a tap on a row does. The adapter keeps the list it is given,
 * and setItems only swaps it, so the caller must notify the adapter to redraw.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.logomaker.R;

import com.braderia.logomaker.model.ViewState;

import java.util.ArrayList;

public abstract class LayerAdapter extends RecyclerView.Adapter {

    public abstract void onItemClick(int position);

    public ArrayList<ViewState> items;
    public Context context;


    // Renders the view into a bitmap used as the layer thumbnail
    public static Bitmap captureView(View v) {
        Bitmap bitmap = null;
        try {
            // The bitmap matches the view's current size, so a view not yet laid out (zero width
            // or height) makes createBitmap throw, and the method then returns null.
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Log.d("avi_debug",""+v.getWidth()+" "+v.getHeight()+" "+bitmap.getHeight()+" "+bitmap.getWidth());
            Canvas canvas = new Canvas(bitmap);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(canvas);
            return bitmap;
        } catch (Exception ignored) {
            bitmap = null;
        }
        return bitmap;
    }

    public LayerAdapter(Context context,ArrayList<ViewState> items) {

        this.items = items;
        this.context = context;
    }

    public void setItems(ArrayList<ViewState> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LayerViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView stickerImageView;
        public RelativeLayout stickerContainer;
        public RelativeLayout backgroundLayout;
        public ImageView visibilityToggle;

        public LayerViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.y);
            stickerImageView = itemView.findViewById(R.id.image);
            stickerContainer = itemView.findViewById(R.id.all_rl);
            backgroundLayout = itemView.findViewById(R.id.main_ll);
            visibilityToggle = itemView.findViewById(R.id.hide_layer);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

         View view = LayoutInflater.from(context).inflate(R.layout.adapter_layer_dragable_item, parent, false);

       return new LayerViewHolder(view);

    }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,final int position) {
       LayerViewHolder holder = (LayerViewHolder) viewHolder;
        try {
            // A thumbnail is drawn only when the layer view's tag is "text" or "image"; any other
            // tag leaves the recycled image as it was, and a null tag throws into the catch below.
            if (items.get(position) != null) {

                // Both the thumbnail and its alpha are taken from the editorStickerContainer
                // child, not from the whole layer view.
                Log.d("avi_text_duplicate",String.valueOf(items.get(position).getView().findViewById(R.id.editorStickerContainer))+" "+position);
                if(items.get(position).getView().getTag().equals("text")) {
                    holder.stickerImageView.setImageBitmap(captureView(items.get(position).getView().findViewById(R.id.editorStickerContainer)));
                }
                else if(items.get(position).getView().getTag().equals("image")) {
                     holder.stickerImageView.setImageBitmap(captureView(items.get(position).getView().findViewById(R.id.editorStickerContainer)));
                }
                // The thumbnail copies the sticker container's alpha, so a faded layer also looks
                // faded in the list.
                holder.stickerImageView.setAlpha(items.get(position).getView().findViewById(R.id.editorStickerContainer).getAlpha());

            }
        }
        catch (Exception ex){ex.printStackTrace();}

        // The hidden marker is the inverse of isVisible: it shows only for layers that are not
        // visible.
        if(items.get(position).isVisible()){
            holder.visibilityToggle.setVisibility(View.GONE);
        }else{
            holder.visibilityToggle.setVisibility(View.VISIBLE);
        }

        // Every row is bound at normal scale, undoing any scale a recycled row carried.
        holder.stickerContainer.setScaleX(1.0f);
        holder.stickerContainer.setScaleY(1.0f);

        // The click reports the index the row had when last bound.
        holder.stickerContainer.setOnClickListener((view) -> onItemClick(position));

        if(items.get(position).isSelected()){
            holder.backgroundLayout.setBackground(context.getResources().getDrawable(R.drawable.layer_rounded_rect_blue));
        }else{
            holder.backgroundLayout.setBackground(context.getResources().getDrawable(R.drawable.layer_rounded_rect));
        }
    }
}
