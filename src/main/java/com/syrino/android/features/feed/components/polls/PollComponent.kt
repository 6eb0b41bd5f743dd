package com.syrino.android.features.feed.components.polls

import com.syrino.android.ui.components.ModelTextComponent

/** A poll's question, dimmed while an answer is sent. */
class PollComponent(model: PollModel) : ModelTextComponent<PollComponent, PollModel>(model) {
    override fun text() = model.question

    override fun onRenderLayout() {
        rootView.alpha = if (model.isBusy) 0.5f else 1f
    }
}
