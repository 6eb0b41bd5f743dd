package com.syrino.android.features.payments.screens

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel

/** A plan's page inside the network. */
class InternalPlanAboutFragment : BaseAboutPlanFragment() {
    /** The plan's bundle. */
    lateinit var space: BundleThinData

    /** Which of the plan's members its lists show, as the server names them. */
    var presenceFilterID = "hosts_moderators"

    var showingPurchaseOptions = false

    val secondaryButton by lazy { LegacyButtonComponent(LegacyButtonModel()).also(::addFooterComponent) }

    /** Leaves room under the last row. */
    fun addBottomSpacer() = addBodyComponent(DividerComponent.spaceDivider(R.dimen.pixel_16dp))

    fun isAlreadyPurchased() = getArgumentSafe("already_purchased", false)

    fun setSecondaryButton(@StringRes title: Int, style: ButtonStyle = ButtonStyle.TEXT_SPACE) {
        secondaryButton.setStyle(style).model.setTitle(title).markEnabled(style != ButtonStyle.DISABLED)
        secondaryButton.renderAndPopulate()
    }
}
