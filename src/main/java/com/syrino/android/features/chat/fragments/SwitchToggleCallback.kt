package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.SwitchModel

/** The space's notifications were switched ([kind] names the switch): the switch shows the new state. */
class SwitchToggleCallback(val model: SwitchModel, val fragment: SpaceManagementFragment, val toggled: Boolean, val kind: Int) : MNAction {
    override fun runThrows() {
        model.isToggled = toggled
        model.markDirty()
    }
}
