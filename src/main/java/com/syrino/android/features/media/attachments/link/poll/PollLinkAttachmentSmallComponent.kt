/*
 * Renders a poll link attachment in the compact layout; its click and populate logic match the
 * default poll component, and only the layout and binding class differ.
 */
package com.syrino.android.features.media.attachments.link.poll

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPollLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class PollLinkAttachmentSmallComponent(
    model: PollLinkAttachmentModel
) : BaseComponent<PollLinkAttachmentSmallComponent, PollLinkAttachmentModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_poll_link_small_attachment

    override fun onRenderLayout() {}

    /**
     * The compact poll binding class is applied to the view that AutoComponentViewBinding
     * supplies, so its embeddedLinkView is the one declared in
     * component_poll_link_small_attachment.
     */
    private val binding by AutoComponentViewBinding(this) { ComponentPollLinkSmallAttachmentBinding.bind(it) }

    override fun onInitializeLayout(view: View) {
        // Opens the linked target when the whole attachment is tapped
        val onFullAttachmentClick = { model.redirectListener?.onRedirectRequested(model.targetUrl, false) }
        binding.root.setOnClickListener { onFullAttachmentClick() }
    }

    override fun onPopulateView() {
        binding.embeddedLinkView.setWithPollLinkAttachment(model)
    }
}
