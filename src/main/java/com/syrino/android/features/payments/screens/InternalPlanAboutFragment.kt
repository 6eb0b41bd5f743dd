package com.syrino.android.features.payments.screens

import com.syrino.android.R
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.DividerComponent

/** A plan's page inside the network. */
class InternalPlanAboutFragment : BaseSettingsFragment<InternalPlanAboutFragment>() {
    /** Leaves room under the last row. */
    fun addBottomSpacer() = addBodyComponent(DividerComponent.spaceDivider(R.dimen.pixel_16dp))
}
