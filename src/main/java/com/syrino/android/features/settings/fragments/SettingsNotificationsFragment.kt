package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.features.profile.screens.ScreenActionConsumer
import com.syrino.android.ui.utils.DialogHelper

/** The notification settings screen: a switch for each kind of notification, saved as it is toggled. */
class SettingsNotificationsFragment : BaseSettingsFragment<SettingsNotificationsFragment>() {

    override fun onSetupComponents() {
        setTitle(R.string.notification_settings)
        launchRequest({ NetworkPresenter.getNotificationSettings() }, ScreenActionConsumer(this, 11)::accept, DialogHelper::showErrorDialog)
    }

    companion object {
        @JvmStatic
        fun create() = SettingsNotificationsFragment()
    }
}
