/*
 * Plan choice screen whose body is a single touch-intercepting layout; toggleBodyTouchIntercept
 * switches interception and must only be called after onSetupComponents has created that body.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.TouchInterceptLayout

class InternalPlanSelectionFragment : FullComponentFragment() {
    private lateinit var body: TouchInterceptLayout

    override fun onSetupComponents() {
        setTitle(R.string.choose_plan)
        body = TouchInterceptLayout(viewContext)
        addBodyComponent(ViewComponent(body))
    }

    fun toggleBodyTouchIntercept(intercept: Boolean) {
        body.intercepting = intercept
    }
}
