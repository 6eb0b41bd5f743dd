/*
 * An internal link attachment; its link is reachable both as internalLinkAttachment and as the
 * inherited link.
 */
package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel

class InternalLinkAttachmentModel(val internalLinkAttachment: EmbeddedLinkData) : LinkAttachmentModel<InternalLinkAttachmentModel>(internalLinkAttachment)
