package app.consumers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/** Runs the action whatever arrives: a result (17) or an error (19). */
class ActionConsumer<T>(val kind: Int, val action: MNAction) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) = action.run()
}
