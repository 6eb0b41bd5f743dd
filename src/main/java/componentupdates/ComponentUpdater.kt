package componentupdates

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

/** Frees the button once its step is done ([kind] names the step). */
class ComponentUpdater(val component: LegacyButtonComponent, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        component.model.markIdle()
    }
}
