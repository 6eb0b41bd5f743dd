/*
 * Shows an event link in the small layout; a tap runs the event small action through
 * ActionRunnable.
 */
package com.syrino.android.features.media.attachments.link.event

import app.feed.actions.ActionRunnable
import com.syrino.android.features.media.attachments.link.EmbeddedLinkAttachmentComponent

class EventLinkAttachmentSmallComponent(model: EventLinkAttachmentModel) : EmbeddedLinkAttachmentComponent<EventLinkAttachmentSmallComponent, EventLinkAttachmentModel>(model, true, ActionRunnable.ID_EVENT_ATTACHMENT_COMPONENT_SMALL_ACTION)
