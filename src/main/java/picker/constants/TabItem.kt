package picker.constants

/** One tab of the picker's tab strip. */
data class TabItem(val title: String)
