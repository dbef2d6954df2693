/*
 * Binds a list of template groups to a tab strip. onBindViewHolder styles each tab from
 * selectedIndex and previousIndex. Each tab's click handler reports the position to the
 * TabClickListener and then shifts the two indices. The host moves the highlight by calling
 * setSelectedIndex, or by calling setItems and then refresh; both rebind every tab.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.logomaker.R;

import com.braderia.logomaker.model.TemplateGroup;

import java.util.List;

/**
 * Tab strip for template groups, with selection tracked by position. context is taken from the
 * parent in onCreateViewHolder, so it is set before any bind.
 */
public class TemplateTabAdapter extends RecyclerView.Adapter<TemplateTabAdapter.TabViewHolder> {
    /**
     * Read on every bind and by getItemCount, so a null list fails as soon as the count is asked
     * for.
     */
    public List<TemplateGroup> items;
    private TemplateTabAdapter.TabClickListener listener;
    public RecyclerView recyclerView;
    /**
     * Starts at 0, so the first tab is highlighted before any click.
     */
    public int selectedIndex = 0;
    /**
     * -1 matches no position, so no tab plays the lost-selection fade until a click has set this.
     */
    public int previousIndex = -1;
    public Context context;
    public FragmentManager fragmentManager;

    public TemplateTabAdapter(List<TemplateGroup> items, FragmentManager fragmentManager,RecyclerView recyclerView) {
        this.items = items;
        this.fragmentManager = fragmentManager;
        this.recyclerView = recyclerView;
    }


    /**
     * Each position is its own view type, so a holder is never reused for a different position.
     */
    @Override
    public int getItemViewType(int index) {
        return index;
    }

    @Override
    public long getItemId(int index) {
        // Ids equal positions; RecyclerView uses them only when stable ids are enabled on the
        // adapter.
        return index;
    }

    @NonNull
    @Override
    public TemplateTabAdapter.TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwritten on each creation; every holder has the same RecyclerView parent, so the
        // value stays that RecyclerView's context.
        context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_layout, parent, false);
        return new TemplateTabAdapter.TabViewHolder(view);
    }


    /**
     * Redraws all tabs so the highlight moves and the selected tab replays its fade.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // previousIndex is left unchanged here, so the lost-selection fade plays only for the tab
        // that a click last moved away from.
        notifyDataSetChanged();
    }

    public void setListener(TabClickListener listener) {
        this.listener = listener;
    }


    /**
     * Replaces the list without notifying. The caller must refresh.
     */
    public void setItems(List<TemplateGroup> items) {
        this.items = items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateTabAdapter.TabViewHolder holder, final int position) {
        final TemplateGroup tab = items.get(position);
        holder.nameView.setText(tab.getDisplayName());
        // Every bind resets both text colour and background, so a tab that lost selection is fully
        // redrawn in the unselected style.
        if (selectedIndex != position) {
            holder.nameView.setTextColor(Color.parseColor("#636363"));
            Drawable drawable = context.getDrawable(R.drawable.tab_text_style);
            holder.tabLayout.setBackground(drawable);
            // The tab that just lost selection also fades in, along with the newly selected one.
            if (previousIndex == position) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                holder.tabLayout.startAnimation(animation);
            }
        } else {
            holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
            Drawable drawable = context.getDrawable(R.drawable.tab_text_style_black);
            holder.tabLayout.setBackground(drawable);
            // The fade restarts on every bind of the selected tab, so any notify on the adapter
            // replays it.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            holder.tabLayout.startAnimation(animation);
        }


        // A new listener is set on each bind and captures that bind's position; because each
        // position has its own view type, the captured position always matches the holder.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the indices change, so it still sees the old
                // selectedIndex. Nothing is redrawn here. The highlight moves only when
                // setSelectedIndex or another notify runs.
                if (listener != null) {
                    listener.onTabClick(v, position);

                }
                // Example: with tab 0 selected, a click on tab 3 leaves previousIndex 0 and
                // selectedIndex 3; at the next redraw tab 3 is styled as selected and tab 0 fades
                // in unselected.
                previousIndex = selectedIndex;
                selectedIndex = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Gives the number of tabs and, because view types equal positions, also the number of
        // distinct view types.
        return items.size();
    }

    /**
     * nameView and tabLayout are found by id in the tab layout; rootView is the item view itself.
     */
    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView subtitleView;
        public ImageView iconView;
        public LinearLayout tabLayout;
        public View rootView;


        public TabViewHolder(View v) {
            super(v);
            rootView = v;
            nameView = v.findViewById(R.id.tab_item_name);
            tabLayout = v.findViewById(R.id.tab_items);
        }
    }


    public interface TabClickListener {
        void onTabClick(View v, int position);
    }



}
