/*
 * Screen shown while a non-paid plan is joined: a titled spinner whose transition end goes to an
 * OnboardingCallbackDispatcher built from the spinner model, this screen's model and 28.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import onboarding.dispatch.OnboardingCallbackDispatcher

class InternalNonpaidPlanBuyFragment : FullComponentFragment() {
    /**
     * The model and spinner are created with the fragment, so both exist before onSetupComponents
     * wires them together.
     */
    val model = InternalNonpaidPlanBuyFragmentModel()
    val spinnerComponent = FancySpinnerComponent(FancySpinnerModel())

    override fun onSetupComponents() {
        setTitle(R.string.joining_plan)
        spinnerComponent.model.onTransitionEnd = OnboardingCallbackDispatcher(spinnerComponent.model, model, 28)
        addBodyComponent(spinnerComponent)
    }
}
