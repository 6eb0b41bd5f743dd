package com.syrino.android.features.settings.fragments

import com.syrino.android.R

/** The account settings screen, in its plainest form: its title. */
class SettingsAccountFragment : BaseSettingsFragment<SettingsAccountFragment>() {
    override fun onSetupComponents() {
        setTitle(R.string.account)
    }
}
