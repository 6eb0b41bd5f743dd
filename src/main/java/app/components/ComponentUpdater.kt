package app.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

/** Takes the button out of its busy state (0) once its request ends. */
class ComponentUpdater(val component: LegacyButtonComponent, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        component.model.markIdle()
    }
}
