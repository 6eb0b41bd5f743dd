// Interim, not a library stand-in: case 24 alone of the first-commit src/main/java/consumers/DispatchingConsumer.kt,
// which stays excluded while most of its cases' classes are missing. Delete this folder when that file comes in.
package consumers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

class DispatchingConsumer(val receiver: Any?, val payload: Any?, val caseId: Int) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(value: Any) {
        (receiver as LegacyButtonModel).markIdle()
    }
}
