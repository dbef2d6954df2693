/*
 * Shows category names as a horizontal strip of equal-width tabs and tracks one selected tab by
 * its position. Binding draws the selected tab as white text on the black tab drawable and the
 * others as grey text on the plain one. A tap reports the position to the listener and moves the
 * selection, so only the old and new tabs rebind. It then scrolls the list so the tapped tab sits
 * near the screen's centre. setContext and setListener must both be called first, because binding
 * reads the context and taps call the listener.
 */
package app.editor.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.logomaker.R;

import com.braderia.logomaker.model.CategoryInfo;

import java.util.ArrayList;

public class ArtworkCategoryAdapter extends RecyclerView.Adapter<ArtworkCategoryAdapter.ArtworkViewHolder> {
    private Context context;
    public ArrayList<CategoryInfo> categories;

    public int selectedPosition = 0;
    public int selectedAlpha = 255;
    public int normalAlpha = 255;
    public RecyclerView recyclerView;
    private CategorySelectListener listener;

    public ArtworkCategoryAdapter(RecyclerView recyclerView, ArrayList<CategoryInfo> categories) {
        this.categories = categories;
        this.recyclerView = recyclerView;
    }

    /**
     * Changes the index without notifying the adapter, so the caller has to refresh the affected
     * rows itself; selectCategory does both.
     */
    public void setSelectedPosition(int selectedPosition) {

        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public ArtworkCategoryAdapter.ArtworkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.artwork_layout, parent, false);
        // The width comes from the system display metrics, not from the parent, e.g. a
        // 1080-pixel-wide screen gives 324-pixel tabs.
        int itemWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.3);
        return new ArtworkCategoryAdapter.ArtworkViewHolder(view, itemWidth);
    }


    @Override
    public void onBindViewHolder(@NonNull ArtworkViewHolder holder, final int position) {
        holder.setName(categories.get(position).category);
        // The width is applied again on every bind because setItemWidth replaces the layout params
        // of the recycled row.
        holder.setItemWidth((int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.3));

        if (selectedPosition != position) {
            holder.nameView.setTextColor(Color.parseColor("#636363"));
            Drawable drawable = context.getDrawable(R.drawable.tab_text_style);
            holder.itemLayout.setBackground(drawable);
        } else {
            holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
            Drawable drawable = context.getDrawable(R.drawable.tab_text_style_black);
            holder.itemLayout.setBackground(drawable);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the selection moves, so during the callback
                // selectedPosition still holds the previous tab. The position is the one captured
                // when this row was last bound.
                listener.onCategorySelected(position);
                selectCategory(position);
                scrollToCenter(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class ArtworkViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public LinearLayout itemLayout;
        public int itemWidth;

        public ArtworkViewHolder(@NonNull View view, int itemWidth) {
            super(view);
            nameView = view.findViewById(R.id.artwork_item_name);
            itemLayout = view.findViewById(R.id.artwork_items);
            this.itemWidth = itemWidth;
            setItemWidth(itemWidth);
        }

        public void setItemWidth(int width) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Fixed 20-pixel side margins are added around the computed width.
            params.setMargins(20, 0, 20, 0);
            itemLayout.setLayoutParams(params);
            itemLayout.setGravity(Gravity.CENTER);
        }

        public void setName(String name) {
            this.nameView.setText(name);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public void setListener(CategorySelectListener listener) {
        this.listener = listener;
    }

    public void scrollToCenter(View view) {
        int[] coords = new int[2];
        view.getLocationOnScreen(coords);
        // This is the offset from the tab's centre to the screen's centre, treating the list's
        // left edge as the screen's. Example: on a 1080-pixel screen, a 324-pixel tab whose left
        // edge is at 800 gives 540 - 162 - 800 = -422. Scrolling by +422 then puts its left edge
        // at 378 and its centre at 540.
        int scrollAmount = context.getResources().getDisplayMetrics().widthPixels / 2 - view.getWidth() / 2 - coords[0];
        recyclerView.smoothScrollBy(-scrollAmount, 0);

    }
    public void selectCategory(int position)
    {
        int lastPosition = selectedPosition;
        selectedPosition = position;
        // Both rows are notified so the old tab loses its highlight and the new one gains it;
        // tapping the current tab just rebinds that row twice.
        notifyItemChanged(lastPosition);
        notifyItemChanged(position);
    }

    public interface CategorySelectListener {
        void onCategorySelected(int position);
    }
}
