/*
 * Shows the settings screen for a live broadcast. An audio section holds a voice focus switch, and
 * a video section holds background blur and camera mirror switches. Each switch starts from the
 * matching flag of the broadcast, which is read from the argument bundle that create fills.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import java.io.Serializable

@LocalContrastMode(AppContrastMode.DARK)
class LiveBroadcastSettingsFragment : BaseSettingsFragment<SettingsChatFragment>() {
    /**
     * Read lazily; requireArguments throws if the fragment was not given arguments, and the cast
     * throws for a value that is not a LiveBroadcast.
     */
    private val liveBroadcast: LiveBroadcast by lazy {
        requireArguments().getSerializable(ARG_LIVE_BROADCAST) as LiveBroadcast
    }

    override fun onSetupComponents() {
        // Base setup runs first, before the title and sections are added.
        super.onSetupComponents()

        setTitle(R.string.live_settings)

        addSection(R.string.live_audio_section_settings)
        // The label is resolved from a string resource against this fragment, and the switch's
        // initial state mirrors the broadcast's voice focus flag.
        addLabeledSwitch(
            label = MNString.fromStringRes(R.string.live_voice_focus_settings).get(this),
            info = "",
            isChecked = liveBroadcast.isVoiceFocusEnabled,
            onSettingsChanged = { _, newValue ->

            }
        )

        addSection(R.string.live_video_section_settings)
        addLabeledSwitch(
            label = MNString.fromStringRes(R.string.live_background_blur_settings).get(this),
            info = "",
            isChecked = liveBroadcast.isBackgroundBlurEnabled,
            onSettingsChanged = { _, newValue ->

            }
        )
        // The initial state comes from the broadcast's camera mirror flag.
        addLabeledSwitch(
            label = MNString.fromStringRes(R.string.live_video_mirror_settings).get(this),
            info = "",
            isChecked = liveBroadcast.isCameraMirrored,
            onSettingsChanged = { _, newValue ->

            }
        )
    }

    companion object {
        private const val ARG_LIVE_BROADCAST = "live_broadcast"


        /**
         * Only the broadcast is stored; the cast throws if the broadcast is not Serializable.
         */
        @JvmStatic
        fun create(liveBroadcast: LiveBroadcast): LiveBroadcastSettingsFragment {
            val fragment = LiveBroadcastSettingsFragment()
            val arguments = fragment.arguments ?: Bundle()
            val values = mapOf(ARG_LIVE_BROADCAST to liveBroadcast)
            for ((key, value) in values) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
