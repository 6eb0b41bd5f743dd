/*
 * Membership status screen pushed when a strategy begins: a titled page whose one footer button
 * calls goForward, which clears the strategy and pops the screens pushed since it began.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

class InternalMembershipStatusFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        setTitle(R.string.membership_status)
        addFooterComponent(LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.continue_text))
            .setOnClickListener { InternalOnboarding.navigator.goForward() })
    }
}
