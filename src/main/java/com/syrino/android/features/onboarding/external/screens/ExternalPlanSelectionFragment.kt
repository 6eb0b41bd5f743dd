/*
 * Shows a titled screen whose body is a touch-intercepting layout holding a sign-in button. A tap
 * builds a dispatcher from the model, this fragment and a fixed code and calls it with null;
 * toggleBodyTouchIntercept switches whether the layout intercepts touches.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import onboarding.dispatch.OnboardingCallbackDispatcher
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.TouchInterceptLayout

class ExternalPlanSelectionFragment : FullComponentFragment() {
    val model = ExternalPlanSelectionFragmentModel()
    /**
     * Set in onSetupComponents; calling toggleBodyTouchIntercept before then throws, as the
     * lateinit is still uninitialized.
     */
    private lateinit var body: TouchInterceptLayout

    override fun onSetupComponents() {
        setTitle(R.string.choose_plan)
        body = TouchInterceptLayout(viewContext)
        addBodyComponent(ViewComponent(body))
        // The button's view is created straight into the layout rather than added as a body
        // component.
        body.addView(LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.sign_in))
            .setOnClickListener { OnboardingCallbackDispatcher(model, this, 16).accept(null) }.createView(layoutInflater, body))
    }

    fun toggleBodyTouchIntercept(intercept: Boolean) {
        body.intercepting = intercept
    }
}
