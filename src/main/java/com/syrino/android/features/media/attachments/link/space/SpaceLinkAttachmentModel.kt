/*
 * A space link attachment; the same link is exposed as spaceLinkAttachment and as the inherited
 * link.
 */
package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel

class SpaceLinkAttachmentModel(val spaceLinkAttachment: EmbeddedLinkData) : LinkAttachmentModel<SpaceLinkAttachmentModel>(spaceLinkAttachment)
