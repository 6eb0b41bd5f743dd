package com.syrino.android.features.media.attachments.video

import com.syrino.android.ui.components.ImageBoxModel
import com.syrino.android.ui.components.ModelTextComponent

/** A video attached to a post: the link of the uploaded video. */
class VideoAttachmentComponent(model: ImageBoxModel) : ModelTextComponent<VideoAttachmentComponent, ImageBoxModel>(model) {
    override fun text(): CharSequence? = model.imageUrl
}
