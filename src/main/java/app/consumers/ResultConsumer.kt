package app.consumers

import com.syrino.android.app.callbacks.MNConsumer
import timber.log.Timber
import java.io.Serializable

/** Takes a result that no caller asked to hear, noting it in the log; kind says which one. */
class ResultConsumer(val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) = Timber.d("Result %d: %s", kind, value)
}
