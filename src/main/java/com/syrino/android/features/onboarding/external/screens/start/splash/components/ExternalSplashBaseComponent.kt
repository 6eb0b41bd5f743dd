/*
 * Renders the splash model as a bare TextView that shows the welcome text and is visible only once
 * the model's fade has ended.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalSplashBaseComponent(model: ExternalSplashModel) : BaseComponent<ExternalSplashBaseComponent, ExternalSplashModel>(model) {
    /**
     * True once the layout is initialized, so callers can check before touching the view.
     */
    val isViewAvailable: Boolean get() = isLayoutInitialized

    /**
     * No layout resource; onCreateRootView builds the view in code.
     */
    override fun getLayoutResource(): Int = 0

    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context)

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        (rootView as TextView).text = model.welcome
        // Visibility follows isFadeEnded on every populate, so the text stays hidden until the
        // fade is marked ended.
        rootView.visible(model.isFadeEnded)
    }

    override fun onRenderLayout() {}
}
