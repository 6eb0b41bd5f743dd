/*
 * An event link attachment; the same link is exposed as eventLinkAttachment and as the inherited
 * link.
 */
package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel

class EventLinkAttachmentModel(val eventLinkAttachment: EmbeddedLinkData) : LinkAttachmentModel<EventLinkAttachmentModel>(eventLinkAttachment)
