/*
 * Shows the model's progress in a horizontal ProgressBar built in code, with no click handling and
 * nothing to render beyond the value.
 */
package com.syrino.android.features.media.progress

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A video's processing progress. */
class ProgressBarComponent(model: ProgressBarModel) : BaseComponent<ProgressBarComponent, ProgressBarModel>(model) {
    /**
     * Zero because onCreateRootView builds the view itself instead of inflating a layout.
     */
    override fun getLayoutResource() = 0

    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View =
        ProgressBar(inflater.context, null, android.R.attr.progressBarStyleHorizontal)

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        (rootView as ProgressBar).progress = model.currentProgress
    }

    override fun onRenderLayout() {}
}
