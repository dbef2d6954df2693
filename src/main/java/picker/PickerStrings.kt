/*
 * Nested objects group the ids by resource kind. Each is a plain Int read from this module's R
 * class, so swapping the grid layout means editing only these values.
 */
package picker

/**
 * Resource ids of the picker's grid page: its layout (a single RecyclerView, the same layout as the
 * symbol-category list) and the image shown as the grid's first item.
 */
object PickerStrings {
    object Layouts {
        val pickerFragment: Int = R.layout.fragment_symbol_category
    }

    object Ids {
        val pickerItemsRecyclerView: Int = R.id.rv_categories
    }

    object Drawables {
        val defaultImage: Int = R.drawable.camera_picker
    }
}
