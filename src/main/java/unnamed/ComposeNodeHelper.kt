package unnamed

import com.syrino.android.app.callbacks.MNConsumer

object ComposeNodeHelper {
    /** Hands the value to the callback that the caller holds under name; either missing throws, naming it. */
    @JvmStatic
    fun <T> acceptChecked(callback: MNConsumer<in T>?, name: String, value: T?, label: String, source: Any?) {
        checkNotNull(callback) { "$name must not be null" }
        callback.accept(checkNotNull(value) { "$label must not be null (from $source)" })
    }
}
