package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.ScreenActionConsumer
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel

/** The chat settings screen: whether members may message the user privately, saved as it is toggled. */
class SettingsChatFragment : BaseSettingsFragment<SettingsChatFragment>() {
    override fun onSetupComponents() {
        setTitle(R.string.chat_settings)
        addBodyComponent(SettingsSwitchComponent(SettingsSwitchModel(getString(R.string.private_chat), toggled = User.current().isPrivateChatEnabled,
            onToggle = ScreenActionConsumer(this, 10))))
    }
}
