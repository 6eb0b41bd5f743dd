package com.syrino.android.app.component.fancyspinner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent

class FancySpinnerComponent(model: FancySpinnerModel) : BaseComponent<FancySpinnerComponent, FancySpinnerModel>(model) {
    private val spinner get() = (rootView as ViewGroup).getChildAt(0)
    private val done get() = (rootView as ViewGroup).getChildAt(1)

    override fun getLayoutResource(): Int = 0

    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View = FrameLayout(inflater.context).apply {
        addView(ProgressBar(context))
        addView(TextView(context).apply { setText(R.string.done) })
    }

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        spinner.visible(model.getState() == FancySpinnerState.SPINNING)
        done.visible(model.getState() == FancySpinnerState.CHECKED)
    }

    override fun onRenderLayout() {}
}
