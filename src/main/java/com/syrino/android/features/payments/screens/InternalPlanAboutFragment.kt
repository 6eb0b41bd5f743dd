package com.syrino.android.features.payments.screens

import com.syrino.android.R
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.DividerComponent

/** A plan's page inside the network. */
class InternalPlanAboutFragment : BaseSettingsFragment<InternalPlanAboutFragment>() {
    /** The plan's bundle. */
    lateinit var space: BundleThinData

    /** Which of the plan's members its lists show, as the server names them. */
    var presenceFilterID = "hosts_moderators"

    /** Leaves room under the last row. */
    fun addBottomSpacer() = addBodyComponent(DividerComponent.spaceDivider(R.dimen.pixel_16dp))
}
