package helpers

import android.util.Log

object ComposeRecomposeHelper {
    /** Logs a warning: the message and its value, under the tag. */
    @JvmStatic
    fun warn(message: String, value: Any?, tag: String) {
        Log.w(tag, message + value)
    }
}
