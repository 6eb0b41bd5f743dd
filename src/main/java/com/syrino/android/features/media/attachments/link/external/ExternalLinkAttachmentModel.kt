/*
 * An external link attachment; its link is reachable both as externalLinkAttachment and as the
 * inherited link.
 */
package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel

class ExternalLinkAttachmentModel(val externalLinkAttachment: EmbeddedLinkData) : LinkAttachmentModel<ExternalLinkAttachmentModel>(externalLinkAttachment)
