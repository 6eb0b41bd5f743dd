package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The user's membership of the bundle being joined, with its plan; its button goes on. */
class InternalMembershipStatusFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        setTitle(R.string.membership_status)
        addBodyComponent(TextComponent(TextModel().setTextAsHtml(InternalOnboarding.paymentInfo.plan.name)))
        addFooterComponent(LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.continue_text))
            .setOnClickListener { InternalOnboarding.navigator.goForward() })
    }
}
