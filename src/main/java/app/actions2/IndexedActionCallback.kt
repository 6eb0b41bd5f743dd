package app.actions2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import timber.log.Timber

/** Hears that a load is done, whatever it gave, and runs the action; index names the load in the log. */
class IndexedActionCallback(val index: Int, val action: MNAction) : MNConsumer<Any?> {
    override fun acceptThrows(value: Any?) {
        Timber.d("Load $index done")
        action.run()
    }
}
