package com.syrino.android.features.feed.components

import android.view.View
import app.actions3.ActionDispatcher
import com.syrino.android.ui.components.ModelTextComponent

/** A post's tag; a tap hands it to the model's handler. */
class TagComponent(model: TagModel) : ModelTextComponent<TagComponent, TagModel>(model) {
    override fun text() = model.text

    override fun onInitializeLayout(view: View) = view.setOnClickListener { ActionDispatcher(this, model.tag, 3).run() }
}
