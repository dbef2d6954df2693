/*
 * Renders a list of TabItem rows in a RecyclerView and tracks one selected position. The adapter
 * owns the list and selectedPosition. While binding, each TabViewHolder reads the selection back
 * through a weak reference to choose indicator visibility and title color. Clicks on a row's
 * container are forwarded to the registered TabClickListener. updateSelectedItem and
 * refreshSelection only change the field and notify the RecyclerView, so the new look appears when
 * rows rebind.
 */
package picker.constants

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.percentlayout.widget.PercentRelativeLayout
import androidx.recyclerview.widget.RecyclerView
import picker.R
import util.log.Logger
import java.lang.ref.WeakReference

class TabstripAdapter(private var tabItems: List<TabItem>) : RecyclerView.Adapter<TabstripAdapter.TabViewHolder>() {
    var selectedPosition = 0
    private var itemClickListener: TabClickListener? = null
    private var isDefaultCalled = false

    companion object {
        private val TAG = TabstripAdapter::class.java.name
    }

    fun getSelectedItem(): TabItem? {
        var selectItem: TabItem? = null
        Log.d("pickertest1", "${selectedPosition} ${tabItems.size}")
        // Returns null only when the list is empty; otherwise selectedPosition is used directly as
        // the index.
        if (tabItems.size != 0)
            selectItem = tabItems[selectedPosition]
        return selectItem
    }

    fun setItemClickListener(itemClickListener: TabClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Only the old and the new position are rebound; refreshSelection rebinds every row.
     */
    fun updateSelectedItem(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // The old row is notified as well, so its rebind hides its indicator and restores the
        // unselected text color.
        notifyItemChanged(previous)
        notifyItemChanged(position)

    }

    fun refreshSelection(position: Int) {
        selectedPosition = position
        // Unlike updateSelectedItem, every row is rebound here.
        notifyDataSetChanged()

    }

    fun setTabItems(newTabItems: List<TabItem>) {
        tabItems = newTabItems
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position
    }

    interface TabClickListener {
        fun onItemClick(position: Int)
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val tabItem: TabItem = tabItems[position]
        holder.bind(tabItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        Logger.debug("onCreateViewHolder")
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tab, parent, false)
        return TabViewHolder(view, this)
    }

    override fun getItemCount(): Int {
        return tabItems.size
    }

    class TabViewHolder(itemView: View, tabAdapter: TabstripAdapter) : RecyclerView.ViewHolder(itemView) {
        private val adapterWeakReference: WeakReference<TabstripAdapter> = WeakReference(tabAdapter)


        fun bind(item: TabItem) {
            var text = item.title
            itemView.findViewById<TextView>(
                     R.id.tabTitleTextView)!!.text=capitalizeWords(text)
            // If the adapter has been garbage-collected, the elvis fallback treats position 0 as
            // selected.
            if (adapterPosition == adapterWeakReference.get()?.selectedPosition ?: 0) {
                itemView.findViewById<PercentRelativeLayout>(
                         R.id.indicatorContainer)!!.visibility=View.VISIBLE
                itemView.findViewById<TextView>(
                        R.id.tabTitleTextView)!!.setTextColor(Color.parseColor("#000000"))
            } else {
                itemView.findViewById<PercentRelativeLayout>(
                        R.id.indicatorContainer)!!.visibility=View.INVISIBLE
                itemView.findViewById<TextView>(
                        R.id.tabTitleTextView)!!.setTextColor(Color.parseColor("#66000000"))
            }

            // adapterPosition is read when the click happens, not at bind time, so the listener
            // gets the row's current position.
            itemView.findViewById<ConstraintLayout>(R.id.tabContainer)!!.setOnClickListener { v ->
                    adapterWeakReference.get()?.itemClickListener?.onItemClick(adapterPosition)
            }
        }

        // Capitalizes every space-separated word, dropping trailing empty pieces; each word is followed by a space.
        fun capitalizeWords(string: String): String{
            val words = string.split(Regex(" "))
            // For example, "hello  world " splits into ["hello", "", "world", ""], the last
            // non-empty index is 2, and three pieces give "Hello  World ". An empty string gives
            // an empty result.
            return words.take(
                    words.indexOfLast { it.isNotEmpty() } + 1).fold("",
                    {acc, s -> acc + capitalizeWord(s)+" "})
        }

        fun capitalizeWord(str: String): String
        {
            return try {
                // Words of zero or one character are simply uppercased; longer ones get an upper
                // first letter and a lowercased rest, so "mIXED" becomes "Mixed".
                if(str.length<=1) {
                str.toUpperCase()
            }else str.substring(0,1).toUpperCase() + str.substring(1).toLowerCase()
            }catch (e:Exception){
                // Any exception returns the word unchanged.
                return str
            }

        }

    }
}
