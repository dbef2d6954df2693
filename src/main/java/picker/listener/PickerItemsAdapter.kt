/*
 * Each holder is a bare ImageView built in code and sized from the recycler view when it is
 * created. Glide fills it in onBindViewHolder. Clicks go to the optional ItemClickListener with
 * the holder's position at click time, so they follow later moves. setItems swaps the backing list
 * without notifying the adapter, so the caller must call a notify method for the grid to change.
 */
package picker.listener

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * The grid of one picker page: square cells, as wide as the recycler view's width divided by its
 * span count, each showing one image with spacing / 2 pixels around it.
 */
class PickerItemsAdapter(
    private val recyclerView: RecyclerView,
    private val activity: FragmentActivity,
    private var items: ArrayList<ImageItem>,
    private val spacing: Int
) : RecyclerView.Adapter<PickerItemsAdapter.ItemViewHolder>() {
    private var itemClickListener: ItemClickListener? = null

    class ItemViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    fun setItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    fun setItems(items: ArrayList<ImageItem>) {
        this.items = items
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Any other layout manager, or none, counts as one column, so each cell is then as tall as
        // the whole width.
        val spanCount = (recyclerView.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val imageView = ImageView(activity)
        // The height is width / spanCount in whole pixels and the width fills the span, so cells
        // are square: 1080 px across 3 spans gives 360 px. The height is set here only and not
        // recomputed on bind.
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, recyclerView.width / spanCount)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // spacing / 2 on every side leaves spacing pixels between neighbours; an odd value rounds
        // down, so 5 gives 2 per side.
        imageView.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2)
        val holder = ItemViewHolder(imageView)
        // NO_POSITION, e.g. during a removal or a pending layout, drops the click.
        imageView.setOnClickListener { _: View ->
            if (holder.adapterPosition != RecyclerView.NO_POSITION) itemClickListener?.onItemClicked(holder.adapterPosition)
        }
        // Returns false, not consumed, when the position is unknown or no listener is set.
        imageView.setOnLongClickListener { _: View ->
            holder.adapterPosition != RecyclerView.NO_POSITION &&
                itemClickListener?.onItemLongClicked(holder.adapterPosition) ?: false
        }
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Glide loads the path string into the recycled view, replacing what it showed before,
        // with the request tied to the activity's lifecycle.
        Glide.with(activity).load(items[position].path).into(holder.imageView)
    }
}
