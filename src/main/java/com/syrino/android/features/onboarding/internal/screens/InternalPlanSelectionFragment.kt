package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.TouchInterceptLayout

/** Choosing a plan of the bundle being joined; its body can stop taking taps while a choice goes on. */
class InternalPlanSelectionFragment : FullComponentFragment() {
    private lateinit var body: TouchInterceptLayout

    override fun onSetupComponents() {
        setTitle(R.string.choose_plan)
        body = TouchInterceptLayout(viewContext)
        addBodyComponent(ViewComponent(body))
        body.addView(TextComponent(TextModel().setTextAsHtml(InternalOnboarding.paymentInfo.plan.name)).createView(layoutInflater, body))
    }

    fun toggleBodyTouchIntercept(intercept: Boolean) {
        body.intercepting = intercept
    }
}
