package com.syrino.android.features.hashtags.components

import android.view.View
import app.ui.actions2.ClickActionListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.CustomTextView

/** A hashtag in a list; a tap hands it, with its "#", to the model's handler. */
class HashtagListItemComponent(model: Model) : BaseComponent<HashtagListItemComponent, HashtagListItemComponent.Model>(model) {
    class Model(val hashtagText: String, val onHashtagListItemClickedHandler: MNConsumer<String>?) : BaseComponentModel<Model>()

    override fun getLayoutResource(): Int = R.layout.component_text

    override fun onInitializeLayout(view: View) = view.setOnClickListener(ClickActionListener(this, 7))

    override fun onPopulateView() {
        (rootView as CustomTextView).text = "#${model.hashtagText}"
    }

    override fun onRenderLayout() {}
}
