package com.syrino.android.features.hashtags.components

import android.view.View
import app.ui.actions2.ClickActionListener
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.ModelTextComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A hashtag in a list; a tap hands it, with its "#", to the model's handler. */
class HashtagListItemComponent(model: Model) : ModelTextComponent<HashtagListItemComponent, HashtagListItemComponent.Model>(model) {
    class Model(val hashtagText: String, val onHashtagListItemClickedHandler: MNConsumer<String>?) : BaseComponentModel<Model>()

    override fun onInitializeLayout(view: View) = view.setOnClickListener(ClickActionListener(this, 7))

    override fun text() = "#${model.hashtagText}"
}
