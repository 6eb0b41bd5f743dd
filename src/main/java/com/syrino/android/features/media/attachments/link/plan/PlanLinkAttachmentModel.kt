/*
 * A plan link attachment; the same link is exposed as planLinkAttachment and as the inherited
 * link.
 */
package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel

class PlanLinkAttachmentModel(val planLinkAttachment: EmbeddedLinkData) : LinkAttachmentModel<PlanLinkAttachmentModel>(planLinkAttachment)
