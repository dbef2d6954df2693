/*
 * The same shape as ItemClickListener plus the page position, so one host can tell which page's
 * grid was clicked; the long-click result again means consumed.
 */
package picker.listener

/** Clicks on a picker item, reported by the host of the pages as (page position, item position). */
interface ItemSelectionDelegate {
    fun onItemClicked(pagePosition: Int, itemPosition: Int)

    fun onItemLongClicked(pagePosition: Int, itemPosition: Int): Boolean
}
