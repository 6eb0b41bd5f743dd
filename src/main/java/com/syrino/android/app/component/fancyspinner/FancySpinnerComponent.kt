/*
 * Builds its ProgressBar in code, so no layout resource is used. Each populate shows the bar only
 * while the model is SPINNING, so the model's move to CHECKED hides it.
 */
package com.syrino.android.app.component.fancyspinner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Spins until its model turns. */
class FancySpinnerComponent(model: FancySpinnerModel) : BaseComponent<FancySpinnerComponent, FancySpinnerModel>(model) {
    /**
     * 0 because onCreateRootView builds the view itself.
     */
    override fun getLayoutResource(): Int = 0

    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View = ProgressBar(inflater.context)

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() = rootView.visible(model.getState() == FancySpinnerState.SPINNING)

    override fun onRenderLayout() {}
}
