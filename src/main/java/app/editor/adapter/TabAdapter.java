/*
 * Draws a horizontal row of category tabs and tracks which one is selected. selectedIndex picks
 * the highlighted tab and previousIndex the one that fades back to the plain style. A tap tells
 * the TabClickListener and then moves both indices, leaving the repaint to the caller or to
 * setSelectedIndex.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.braderia.logomaker.R;

import com.braderia.logomaker.model.CategoryInfo;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
    public List<CategoryInfo> categories;
    public Context context;
    /**
     * Index of the highlighted tab, 0 until changed.
     */
    public int selectedIndex = 0;
    /**
     * Tab highlighted before the last tap; -1 means none, so no plain tab fades in at first.
     */
    public int previousIndex = -1;
    private TabClickListener tabListener;
    public FragmentManager fragmentManager;
    public RecyclerView recyclerView;

    public TabAdapter(
            List<CategoryInfo> categories,
            FragmentManager fragmentManager,
            RecyclerView recyclerView

    ) {
        this.categories = categories;
        this.fragmentManager = fragmentManager;
        this.recyclerView = recyclerView;


    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This is the only place context is set, and onBindViewHolder needs it for drawables and animations.
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tab_layout, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        CategoryInfo info = categories.get(position);
        holder.nameView.setText(info.category);
        // Unselected tabs get grey text and the plain background; only the one at previousIndex
        // replays the fade.
        if (selectedIndex != position) {
            holder.nameView.setTextColor(Color.parseColor("#636363"));
            Drawable drawable = context.getDrawable(R.drawable.tab_text_style);
            holder.tabContainer.setBackground(drawable);

            if (previousIndex == position) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                holder.tabContainer.startAnimation(animation);
            }
        } else {

            // The selected tab gets white text on the dark background and fades in on every bind.
            holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
            Drawable drawable = context.getDrawable(R.drawable.tab_text_style_black);
            holder.tabContainer.setBackground(drawable);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            holder.tabContainer.startAnimation(animation);

        }

        // The listener runs before the indices move. CategoryPagerFragment's listener calls
        // notifyDataSetChanged(), and RecyclerView rebinds on its next layout, after these two
        // assignments.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabListener != null) {
                    tabListener.onTabClick(v, position);
                }
                previousIndex = selectedIndex;
                selectedIndex = position;

            }
        });
    }

    @Override
    public long getItemId(int position) {

        // Ids equal positions, so an item's id changes when categories shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setCategories(List<CategoryInfo> categories) {
        this.categories = categories;
    }

    /**
     * Also calls notifyDataSetChanged(), unlike setCategories, which only swaps the list.
     */
    public void setSelectedIndex(int currentPosition) {
        selectedIndex = currentPosition;
        notifyDataSetChanged();
    }

    public void setTabListener(TabClickListener tabListener) {
        this.tabListener = tabListener;
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only nameView and tabContainer are looked up from the layout; the other fields stay null
         * unless set elsewhere.
         */
        public TextView nameView, badgeView;
        public ImageView iconView;
        public LinearLayout tabContainer;
        public View rootView;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            nameView = itemView.findViewById(R.id.tab_item_name);
            tabContainer = itemView.findViewById(R.id.tab_items);
        }
    }

    public interface TabClickListener {
        /**
         * Receives the tapped view and its adapter position.
         */
        void onTabClick(View v, int position);
    }
}
