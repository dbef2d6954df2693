package picker.listener

/** One image of the picker grid: a file path or a content/resource URI. */
data class ImageItem(val path: String)
