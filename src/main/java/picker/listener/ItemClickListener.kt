/*
 * onItemLongClicked returns whether the long click was consumed, as View.OnLongClickListener does.
 */
package picker.listener

/** Clicks on an item of one picker grid, by its position in the grid. */
interface ItemClickListener {
    fun onItemClicked(position: Int)

    fun onItemLongClicked(position: Int): Boolean
}
