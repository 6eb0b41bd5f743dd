/*
 * Shows a space link in the small layout through a view binding. A tap on its root runs
 * AttachmentClickAction with code 4, and each populate fills the small link view from the model's
 * link.
 */
package com.syrino.android.features.media.attachments.link.space

import android.view.View
import app.attachment.actions.AttachmentClickAction
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPlanLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SpaceLinkAttachmentSmallComponent(
    model: SpaceLinkAttachmentModel
) : BaseComponent<SpaceLinkAttachmentSmallComponent, SpaceLinkAttachmentModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_plan_link_small_attachment

    /**
     * The small link view is filled in onPopulateView, so rendering adds nothing.
     */
    override fun onRenderLayout() {}

    private val binding by AutoComponentViewBinding(this) { ComponentPlanLinkSmallAttachmentBinding.bind(it) }

    override fun onInitializeLayout(view: View) {
        binding.root.setOnClickListener { AttachmentClickAction(this, 4).run() }
    }

    override fun onPopulateView() {
        binding.embeddedLinkSmallView.setWithLink(model.link)
    }
}
