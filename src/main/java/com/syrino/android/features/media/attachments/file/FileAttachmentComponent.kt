package com.syrino.android.features.media.attachments.file

import android.view.View
import app.feed.actions.ActionRunnable
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/** A file attached to a post or message, by its name; a tap downloads it, unless the model's handler takes the tap. */
class FileAttachmentComponent(model: FileAttachmentModel) : BaseComponent<FileAttachmentComponent, FileAttachmentModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_text

    override fun onInitializeLayout(view: View) = view.setOnClickListener { ActionRunnable(this, ActionRunnable.ID_FILE_ATTACHMENT_COMPONENT_ACTION).run() }

    override fun onPopulateView() {
        (rootView as CustomTextView).text = model.fileAttachment.name
    }

    override fun onRenderLayout() {}
}
