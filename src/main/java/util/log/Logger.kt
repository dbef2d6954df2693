/*
 * A stateless object; both methods go straight to android.util.Log with the one fixed tag, so
 * logcat can filter all picker output by it.
 */
package util.log

import android.util.Log

/** The picker's log: log() at info level, debug() at debug level, under one tag. */
object Logger {
    private const val TAG = "picker"

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }
}
