package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString

/** Feedback and info, in its plainest form: the help page, privacy policy and terms of use, each in the browser. */
class SettingsInfoFragment : BaseSettingsFragment<SettingsInfoFragment>() {
    override fun onSetupComponents() {
        setTitle(R.string.feedback_and_info)
        listOf(R.string.help to AppConfig::getHelpPageLink, R.string.privacy_policy to AppConfig::getPrivacyPolicyLink,
            R.string.terms_of_use to AppConfig::getTermsOfUseLink).forEach { (title, link) ->
            addButton(MNString.fromStringRes(title), action = { AppUtil.launchBrowser(link()) })
        }
    }
}
