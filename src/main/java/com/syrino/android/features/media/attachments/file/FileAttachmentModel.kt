package com.syrino.android.features.media.attachments.file

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A file attachment: the file. */
class FileAttachmentModel(val fileAttachment: FileAttachment) : BaseComponentModel<FileAttachmentModel>()
