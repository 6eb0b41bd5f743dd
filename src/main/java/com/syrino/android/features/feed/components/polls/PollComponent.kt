package com.syrino.android.features.feed.components.polls

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/** A poll's question, dimmed while an answer is sent. */
class PollComponent(model: PollModel) : BaseComponent<PollComponent, PollModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_text

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        (rootView as CustomTextView).text = model.question
    }

    override fun onRenderLayout() {
        rootView.alpha = if (model.isBusy) 0.5f else 1f
    }
}
