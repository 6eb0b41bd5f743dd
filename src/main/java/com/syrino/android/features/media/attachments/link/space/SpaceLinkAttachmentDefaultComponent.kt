/*
 * Shows a space link in the default layout through a view binding. A tap on its root runs
 * AttachmentClickAction with code 3, and each populate fills the link view from the model's link.
 */
package com.syrino.android.features.media.attachments.link.space

import android.view.View
import app.attachment.actions.AttachmentClickAction
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPlanLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SpaceLinkAttachmentDefaultComponent(
    model: SpaceLinkAttachmentModel
) : BaseComponent<SpaceLinkAttachmentDefaultComponent, SpaceLinkAttachmentModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_plan_link_attachment

    /**
     * The link view is filled in onPopulateView, so rendering adds nothing.
     */
    override fun onRenderLayout() {}

    private val binding by AutoComponentViewBinding(this) { ComponentPlanLinkAttachmentBinding.bind(it) }

    override fun onInitializeLayout(view: View) {
        binding.root.setOnClickListener { AttachmentClickAction(this, 3).run() }
    }

    override fun onPopulateView() {
        binding.embeddedLinkView.setWithLink(model.link)
    }
}
