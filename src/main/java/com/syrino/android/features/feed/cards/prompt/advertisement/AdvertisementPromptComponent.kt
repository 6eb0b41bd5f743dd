package com.syrino.android.features.feed.cards.prompt.advertisement

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/** An advertisement card in a feed. */
class AdvertisementPromptComponent(model: AdvertisementPromptModel) : BaseComponent<AdvertisementPromptComponent, AdvertisementPromptModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_text

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        (rootView as CustomTextView).text = model.text
    }

    override fun onRenderLayout() {}
}
