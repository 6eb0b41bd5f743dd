/*
 * A serializable action that puts the given button model back to idle when run.
 */
package profilephoto

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import java.io.Serializable

class ButtonModelAction(val button: ButtonModel, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        button.markIdle()
    }
}
