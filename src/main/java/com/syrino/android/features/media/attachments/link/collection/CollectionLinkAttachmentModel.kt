/*
 * A collection link attachment; its link is reachable both as collectionAttachment and as the
 * inherited link.
 */
package com.syrino.android.features.media.attachments.link.collection

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel

class CollectionLinkAttachmentModel(val collectionAttachment: EmbeddedLinkData) : LinkAttachmentModel<CollectionLinkAttachmentModel>(collectionAttachment)
