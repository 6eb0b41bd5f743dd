package com.syrino.android.features.settings.fragments

import com.syrino.android.R

/** The notification settings as a list that loads page by page; hasMore while pages remain. */
class SettingsNotificationsListFragment : BaseSettingsFragment<SettingsNotificationsListFragment>() {
    var hasMore = true

    override fun onSetupComponents() = setTitle(R.string.notification_settings)
}
