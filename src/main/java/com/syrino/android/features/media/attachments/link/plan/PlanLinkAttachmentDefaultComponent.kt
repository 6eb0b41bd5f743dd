/*
 * Renders a plan link attachment at default size: the root forwards taps to the model's redirect
 * listener with the target URL, and the embedded link view is filled from the plan model.
 */
package com.syrino.android.features.media.attachments.link.plan

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPlanLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class PlanLinkAttachmentDefaultComponent(
    model: PlanLinkAttachmentModel
) : BaseComponent<PlanLinkAttachmentDefaultComponent, PlanLinkAttachmentModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_plan_link_attachment

    /**
     * Left empty; listeners are set in onInitializeLayout and content is set in onPopulateView.
     */
    override fun onRenderLayout() {}

    private val binding by AutoComponentViewBinding(this) { ComponentPlanLinkAttachmentBinding.bind(it) }

    override fun onInitializeLayout(view: View) {
        // Opens the linked target when the whole attachment is tapped
        val onFullAttachmentClick = { model.redirectListener?.onRedirectRequested(model.targetUrl, false) }
        // A null redirectListener makes the tap a no-op.
        binding.root.setOnClickListener { onFullAttachmentClick() }
    }

    override fun onPopulateView() {
        binding.embeddedLinkView.setWithPlanLinkAttachment(model)
    }
}
