package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.utils.DialogUtil

/** Switching failed ([kind] names the switch): the switch goes back and the error shows. */
class SwitchToggleErrorCallback(val model: SwitchModel, val toggled: Boolean, val kind: Int) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) {
        model.isToggled = !toggled
        model.markDirty()
        DialogUtil.showError(error)
    }
}
