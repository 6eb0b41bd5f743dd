package notificationcallbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.NotificationSettingsData

/** The server took the setting's new state: the setting keeps it. */
class NotificationSettingCallback(val setting: NotificationSettingsData, val toggled: Boolean, val spaceId: Long) : MNAction {
    override fun runThrows() {
        setting.value = toggled
    }
}
