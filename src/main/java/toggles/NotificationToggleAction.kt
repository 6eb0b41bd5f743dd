package toggles

import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogHelper

/** Saves the setting as its switch was toggled; when saving fails, the switch goes back and the error shows. [index] is its caller's case. */
class NotificationToggleAction(val fragment: MBFragment, val setting: NotificationSettingsData, val index: Int) : (SwitchModel, Boolean) -> Unit {
    override fun invoke(switch: SwitchModel, isToggled: Boolean) =
        fragment.launchRequest({ NetworkPresenter.updateNotificationSetting(setting.id, isToggled) }, { setting.value = it.value }) {
            switch.isToggled = !isToggled
            switch.markDirty()
            DialogHelper.showErrorDialog(it)
        }
}
