/*
 * Binds a list of navigation items, each with an icon and a title, to RecyclerView rows and
 * reports row clicks by adapter position to a single listener. onCreateViewHolder inflates a row
 * and gives its holder a weak reference back to the adapter. A click reads the listener from that
 * adapter at click time, so a listener set after the rows exist is still used. setItems swaps in a
 * new list and rebinds every row.
 */
package app.imaging;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.logomaker.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationViewHolder>
{
    public Context context;
    public ArrayList<NavigationItem> items;
    public NavigationAdapter.OnItemClickListener listener;
    public LayoutInflater inflater;

    public interface OnItemClickListener{
        void onItemClick(int position);

    }

    /**
     * Caches the row's child views so that binding does not repeat findViewById.
     */
    public static class NavigationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public ImageView iconView;
        public TextView titleView;
        public RelativeLayout dividerView;
        public RelativeLayout backgroundView;
        public WeakReference<NavigationAdapter> adapterRef;

        public NavigationViewHolder( View view, WeakReference<NavigationAdapter> adapterRef)
        {
            super(view);
            iconView = view.findViewById(R.id.image_navigation_item);
            titleView = view.findViewById(R.id.text_navigation_item);
            dividerView = view.findViewById(R.id.layout_divider);
            backgroundView = view.findViewById(R.id.layout_navigation_item_background);
            this.adapterRef = adapterRef;
            // Row clicks reach this anonymous handler, which skips the call once the adapter has
            // been collected. getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a
            // layout is pending, and that value is passed on unchanged.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if(NavigationViewHolder.this.adapterRef.get() != null) {
                        NavigationViewHolder.this.adapterRef.get().listener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public void onClick(View v)
        {
            // Reports the current adapter position to the adapter's listener at the moment of the
            // click.
            int position = getAdapterPosition();
            adapterRef.get().listener.onItemClick(position);
        }
    }


   /**
    * The inflater is created once from the given context and reused for every row.
    */
   public NavigationAdapter(Context context, ArrayList<NavigationItem> items)
   {
       this.context = context;
       this.items = items;
       inflater = LayoutInflater.from(context);
   }

    @Override
    public void onBindViewHolder(@NonNull NavigationAdapter.NavigationViewHolder holder, int position)
    {
        final NavigationItem item = items.get(position);
        // Holders are recycled, so every bind resets visibility. The icon and title are shown, and
        // the divider is hidden but still takes up space because it is set INVISIBLE, not GONE.
        holder.iconView.setVisibility(View.VISIBLE);
        holder.titleView.setVisibility(View.VISIBLE);
        holder.dividerView.setVisibility(View.INVISIBLE);
        holder.titleView.setText(item.title);
        holder.iconView.setImageResource(item.iconRes);
        holder.backgroundView.setBackground(context.getResources().getDrawable(R.drawable.selector_navbar_item));
    }

    @NonNull
    @Override
    public NavigationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {

        View view = inflater.inflate(R.layout.item_navigation_drawer, parent, false);
        // Each holder gets a weak reference to this adapter rather than a strong one, so holders
        // do not keep the adapter reachable.
        return new NavigationViewHolder(view, new WeakReference<>(this));
    }

    @Override
    public int getItemCount()
    {
        return  items.size();
    }

    /**
     * Keeps the given list itself rather than a copy. notifyDataSetChanged rebinds all rows
     * because no finer change is known.
     */
    public void setItems(ArrayList<NavigationItem> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The listener is read at click time, so it may be set before or after rows are created.
     */
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }
}
