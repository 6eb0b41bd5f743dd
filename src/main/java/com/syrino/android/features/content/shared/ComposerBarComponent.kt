/*
 * Builds the message bar in code, as a horizontal row holding the attachment box, a captions
 * checkbox and a send button. setUploadInProgress records the upload state and mirrors it in
 * model.isBusy. The send button reads that state when refreshSendState runs, which onPopulateView
 * does.
 */
package com.syrino.android.features.content.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.syrino.android.R
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The bar where a message is written: its attachment, the video's captions toggle, and send, which is off while an upload runs. */
class ComposerBarComponent(model: ComposerBarModel) : BaseComponent<ComposerBarComponent, ComposerBarModel>(model) {
    val attachmentComponent = ImageBoxComponent(MediaAttachmentModel())
    /**
     * Set only in onCreateRootView; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var captionsToggle: CheckBox
    lateinit var sendButton: TextView
    private var uploadInProgress = false

    /**
     * No layout resource is used, because onCreateRootView builds the views instead.
     */
    override fun getLayoutResource() = 0

    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View = LinearLayout(inflater.context).apply {
        addView(attachmentComponent.createView(inflater, this))
        captionsToggle = CheckBox(context).apply { setText(R.string.captions) }.also(::addView)
        sendButton = TextView(context).apply { setText(R.string.send) }.also(::addView)
    }

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() = refreshSendState()

    override fun onRenderLayout() {}

    /**
     * Leaves the send button as it was until refreshSendState or onPopulateView runs.
     */
    fun setUploadInProgress(inProgress: Boolean) {
        uploadInProgress = inProgress
        model.isBusy = inProgress
    }

    fun setCaptionsToggleVisible(visible: Boolean) { captionsToggle.isVisible = visible }

    fun refreshSendState() { sendButton.isEnabled = !uploadInProgress }
}
