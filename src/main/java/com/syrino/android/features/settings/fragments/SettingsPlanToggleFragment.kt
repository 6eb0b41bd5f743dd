/*
 * Shows a settings screen titled with the bundle whose plan is being switched; create stores that
 * bundle in the fragment's arguments.
 */
package com.syrino.android.features.settings.fragments

import androidx.core.os.bundleOf
import com.syrino.android.data.json.finance.BundleData

/** Switches the member's subscription to another of the bundle's plans. */
class SettingsPlanToggleFragment : BaseSettingsFragment<SettingsPlanToggleFragment>() {
    /**
     * This is deserialized from the arguments each time it is read. A fragment built without
     * create has no arguments, and requireArguments throws.
     */
    val bundle: BundleData get() = requireArguments().getSerializable(BUNDLE, BundleData::class.java)!!

    override fun onSetupComponents() = setTitle(bundle.name)

    companion object {
        private const val BUNDLE = "bundle"

        @JvmStatic
        fun create(bundle: BundleData) = SettingsPlanToggleFragment().apply { arguments = bundleOf(BUNDLE to bundle) }
    }
}
