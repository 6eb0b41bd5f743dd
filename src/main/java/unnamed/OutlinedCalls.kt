package unnamed

import com.syrino.android.app.callbacks.MNConsumer

/** Calls that check their parameters for null first, naming the one that is missing. */
object OutlinedCalls {
    @JvmStatic
    fun invokeChecked(consumer: MNConsumer<Any?>?, consumerName: String, value: Any?, valueName: String, argument: Any?) {
        checkNotNull(consumer) { "$consumerName must not be null" }
        checkNotNull(value) { "$valueName must not be null" }
        consumer.accept(argument)
    }
}
