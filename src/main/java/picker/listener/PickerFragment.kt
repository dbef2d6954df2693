/*
 * Shows a list of image items in a vertical grid and passes taps on them to an outer delegate,
 * together with this page's position. newInstance sets the list and the purchase flag before any
 * view exists. onViewCreated then puts a default drawable item at the head of the list if it is
 * not already there, builds the adapter and attaches a grid layout. updateItems later swaps the
 * list and refreshes the adapter.
 */
package picker.listener

import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import picker.PickerStrings
import image.utils.AdManager
import image.utils.PickerUtils
import util.log.Logger

class PickerFragment : BaseFragment() {
    private var items: ArrayList<ImageItem> = ArrayList<ImageItem>()
    override var positionInAdapter: Int? = null
    var pagerItemSelectionDelegate: ItemSelectionDelegate? = null
    var ispurchased: Boolean = false
    lateinit var unifiedNativeAdView: UnifiedNativeAdView
    /**
     * Passes the outer delegate both this fragment's position (-1 when unset) and the tapped grid
     * index. A long click counts as unhandled (false) when no delegate is set.
     */
    private val selectionDelegate: ItemClickListener = object : ItemClickListener {
        override fun onItemClicked(position: Int) {
            Logger.log("clicked on $position")
            pagerItemSelectionDelegate?.onItemClicked(positionInAdapter ?: -1, position)
        }

        override fun onItemLongClicked(position: Int): Boolean {
            return pagerItemSelectionDelegate?.onItemLongClicked(positionInAdapter ?: -1, position) ?: false
        }
    }
    private var itemsAdapter: PickerItemsAdapter? = null

    companion object Factory {
        fun newInstance(items: List<ImageItem>, ispurchase: Boolean): PickerFragment {
            val fragment = PickerFragment()
            // The cast only succeeds for an ArrayList. The same list object is kept, so the
            // default item that onViewCreated inserts also shows up in the caller's list.
            fragment.items = items as ArrayList<ImageItem>
            fragment.ispurchased = ispurchase
            return fragment
        }
    }


    private fun setViewMargins(
        view: View,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int
    ) {
        // Margins are applied only when the view's layout params support them; otherwise the call
        // does nothing.
        if (view.getLayoutParams() is ViewGroup.MarginLayoutParams) {
            val p = view.getLayoutParams() as ViewGroup.MarginLayoutParams
            p.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
            view.requestLayout()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(PickerStrings.Layouts.pickerFragment, container, false)
        val nativeAdManager = AdManager.getInstance()
        Log.d("nativeadd", " " + nativeAdManager.getLatestAd())


        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.log("onSaveInstanceState")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val uri: Uri = Uri.parse("android.resource://${requireContext().packageName}/${PickerStrings.Drawables.defaultImage}")
        val defaultImageItem = ImageItem(uri.toString())
        Log.d("picker", uri.toString())
        // Examples: [a, b] with a not the default becomes [default, a, b]; an empty list becomes
        // [default]; a list already starting with the default stays unchanged, so recreating the
        // view adds no second copy.
        if (items.size > 0 && items[0]?.path != uri.toString())
        {
            items.add(0, defaultImageItem)
        }else if(items.size == 0)
        {
            items.add(0, defaultImageItem)
        }
        val pickerItemsRecyclerView =
            requireView().findViewById<RecyclerView>(PickerStrings.Ids.pickerItemsRecyclerView)!!
        itemsAdapter = PickerItemsAdapter(pickerItemsRecyclerView, requireActivity(), items, 20)
            .also { adapter ->
                adapter.setItemClickListener(selectionDelegate)
            }

        // Calculate the number of columns based on the screen size
        val spanCount = if (PickerUtils.isTablet()) 4 else 3

        val layoutManager = GridLayoutManager(context, spanCount, RecyclerView
          .VERTICAL, false)
        requireView().findViewById<RecyclerView>(PickerStrings.Ids.pickerItemsRecyclerView)!!.apply {
            adapter = itemsAdapter

        }
        requireView().findViewById<RecyclerView>(PickerStrings.Ids.pickerItemsRecyclerView)!!
            .layoutManager = layoutManager
    }

    /**
     * Returns 0 when the fragment is detached, since the metrics are then never filled in.
     */
    fun getScreenWidth(): Int {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun notifyItemsChanged() {
        itemsAdapter?.notifyDataSetChanged()
    }

    /**
     * The default item is not inserted here; that only happens in onViewCreated.
     */
    fun updateItems(items: ArrayList<ImageItem>) {
        this.items = items
        itemsAdapter?.setItems(items = items)
        itemsAdapter?.notifyDataSetChanged()
    }
}
