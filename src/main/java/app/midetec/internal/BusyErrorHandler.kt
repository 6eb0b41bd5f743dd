/*
 * Consumer for a request's outcome that frees a button by marking its model idle.
 */
package app.midetec.internal

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Ends the button's busy state, showing the error if any. */
class BusyErrorHandler(val model: ButtonModel, val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        model.markIdle()
        // Only a CommandError opens a dialog; any other value, null included, leaves the button
        // idle and shows nothing.
        if (value is CommandError) DialogUtil.showError(value)
    }
}
