/*
 * A poll link attachment; the same link is exposed as pollLinkAttachment and as the inherited
 * link.
 */
package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel

class PollLinkAttachmentModel(val pollLinkAttachment: EmbeddedLinkData) : LinkAttachmentModel<PollLinkAttachmentModel>(pollLinkAttachment)
