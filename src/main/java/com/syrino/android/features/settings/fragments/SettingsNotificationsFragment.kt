package com.syrino.android.features.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.fragments.MBFragment

/** The notification settings screen, in its plainest form: its title. */
class SettingsNotificationsFragment : MBFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                TextComponent(
                    model = TextModel(MNString.fromStringRes(R.string.notification_settings)),
                    style = MNTheme.newTypography.titleMedium,
                    modifier = Modifier.padding(MNTheme.spaces.spacing200),
                )
            }
        }

    companion object {
        @JvmStatic
        fun create() = SettingsNotificationsFragment()
    }
}
