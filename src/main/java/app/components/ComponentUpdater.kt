/*
 * Action that returns a legacy button to its idle state by marking the button's model idle.
 */
package app.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

/** Ends the button's busy state (0). */
class ComponentUpdater(val component: LegacyButtonComponent, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        component.model.markIdle()
    }
}
