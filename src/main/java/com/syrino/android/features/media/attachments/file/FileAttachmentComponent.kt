package com.syrino.android.features.media.attachments.file

import android.view.View
import app.feed.actions.ActionRunnable
import com.syrino.android.ui.components.ModelTextComponent

/** A file attached to a post or message, by its name; a tap downloads it, unless the model's handler takes the tap. */
class FileAttachmentComponent(model: FileAttachmentModel) : ModelTextComponent<FileAttachmentComponent, FileAttachmentModel>(model) {
    override fun onInitializeLayout(view: View) = view.setOnClickListener { ActionRunnable(this, ActionRunnable.ID_FILE_ATTACHMENT_COMPONENT_ACTION).run() }

    override fun text() = model.fileAttachment.name
}
