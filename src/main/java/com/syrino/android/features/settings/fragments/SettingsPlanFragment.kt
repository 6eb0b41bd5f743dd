/*
 * Shows a settings screen titled with a bundle's name; the bundle comes from the arguments that
 * create puts on the fragment.
 */
package com.syrino.android.features.settings.fragments

import androidx.core.os.bundleOf
import com.syrino.android.data.json.finance.BundleData

/** A bundle's plans, from which the member joins one. */
class SettingsPlanFragment : BaseSettingsFragment<SettingsPlanFragment>() {
    /**
     * This is read from the arguments on every access. It throws if the fragment was not made
     * through create, because requireArguments and !! reject a missing value.
     */
    val bundle: BundleData get() = requireArguments().getSerializable(BUNDLE, BundleData::class.java)!!

    override fun onSetupComponents() = setTitle(bundle.name)

    companion object {
        private const val BUNDLE = "bundle"

        @JvmStatic
        fun create(bundle: BundleData) = SettingsPlanFragment().apply { arguments = bundleOf(BUNDLE to bundle) }
    }
}
