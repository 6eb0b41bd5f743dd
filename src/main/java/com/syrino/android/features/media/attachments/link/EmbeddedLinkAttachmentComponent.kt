package com.syrino.android.features.media.attachments.link

import android.view.View
import app.feed.actions.ActionRunnable
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.EmbeddedLinkView

/** A link attachment in its default or small preview; a tap runs the link's action, unless the model's handler takes it. */
abstract class EmbeddedLinkAttachmentComponent<C : EmbeddedLinkAttachmentComponent<C, M>, M : LinkAttachmentModel<M>>(
    model: M, private val small: Boolean, private val action: Int,
) : BaseComponent<C, M>(model) {
    override fun getLayoutResource(): Int = if (small) R.layout.component_internal_link_small_attachment else R.layout.component_internal_link_attachment

    override fun onInitializeLayout(view: View) = view.setOnClickListener { ActionRunnable(this, action).run() }

    override fun onPopulateView() = (rootView as EmbeddedLinkView).setWithLink(model.link)

    override fun onRenderLayout() {}
}
