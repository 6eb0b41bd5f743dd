/*
 * Handles two callbacks for a SettingsEditComponent, chosen by action: text edits are forwarded to
 * the model, and a save result closes edit mode.
 */
package app.bundles.lambdas

import android.text.Editable

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.settings.components.SettingsEditComponent

import java.io.Serializable

// action 0 handles text edits, anything else handles the save result
class SettingsEditConsumer(val component: SettingsEditComponent, val action: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(param: Any?) {
        when (this.action) {
            0 -> {
                val editable = param as Editable
                // The text is read from the input field rather than the Editable passed in, and
                // nothing is sent while suppressTextChanged is set.
                if (!this.component.suppressTextChanged) {
                    this.component.getModel().signalTextChanged(this.component.getBinding().inputEdit.text.toString())
                }
            }
            else -> {
                // Only true closes edit mode.
                if (param as Boolean) {
                    this.component.exitEditMode(true)
                }
            }
        }
    }
}
