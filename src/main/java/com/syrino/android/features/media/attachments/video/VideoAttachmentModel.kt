/*
 * Holds the optional action that removes a video attachment; it is null until a caller assigns
 * one.
 */
package com.syrino.android.features.media.attachments.video

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class VideoAttachmentModel : BaseComponentModel<VideoAttachmentModel>() {
    var onRemoveAttachment: MNAction? = null
}
