/*
 * Needs no Context: each call reads the system Resources' current configuration.
 */
package image.utils

import android.content.res.Resources

object PickerUtils {
    /** True on a screen whose smallest width is at least 600 dp. */
    fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}
