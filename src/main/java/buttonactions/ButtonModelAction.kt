package buttonactions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import java.io.Serializable

/** Frees the button once what it started is done ([kind] names it). */
class ButtonModelAction(val model: ButtonModel, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        model.markIdle()
    }
}
