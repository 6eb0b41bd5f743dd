package com.syrino.android.features.media.attachments.link

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A link attachment: the link that it shows, and who opens it when it is tapped. */
abstract class LinkAttachmentModel<M : LinkAttachmentModel<M>>(val link: EmbeddedLinkData) : BaseComponentModel<M>() {
    var redirectListener: RedirectListener? = null
    val targetUrl: String get() = link.url
}
