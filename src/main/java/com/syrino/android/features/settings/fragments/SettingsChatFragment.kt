package com.syrino.android.features.settings.fragments

import com.syrino.android.R

/** The chat settings screen, in its plainest form: its title. */
class SettingsChatFragment : BaseSettingsFragment<SettingsChatFragment>() {
    override fun onSetupComponents() {
        setTitle(R.string.chat_settings)
    }
}
