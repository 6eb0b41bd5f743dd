/*
 * Routes clicks on a settings edit view to its SettingsEditComponent, where the action number
 * chooses between toggling edit mode, saving through the model, or cancelling.
 */
package app.bundles.lambdas

import android.view.View

import com.syrino.android.features.settings.components.SettingsEditComponent

// action picks the handler: 0 toggles edit mode, 1 saves, anything else cancels
class SettingsEditClickListener(val component: SettingsEditComponent, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.action) {
            0 -> {
                if (this.component.isEditing) {
                    this.component.exitEditMode(false)
                } else {
                    this.component.enterEditMode()
                }
            }
            1 -> {
                // Edit mode is not left here; the consumer with action 1 leaves it only when the
                // save result it receives is true.
                this.component.getModel().signalEditSave(SettingsEditConsumer(this.component, 1))
            }
            else -> {
                this.component.exitEditMode(false)
            }
        }
    }
}
