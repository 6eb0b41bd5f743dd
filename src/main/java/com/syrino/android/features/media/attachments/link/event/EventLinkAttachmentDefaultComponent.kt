/*
 * Shows an event link in the default, not small, layout; a tap runs the event default action
 * through ActionRunnable.
 */
package com.syrino.android.features.media.attachments.link.event

import app.feed.actions.ActionRunnable
import com.syrino.android.features.media.attachments.link.EmbeddedLinkAttachmentComponent

class EventLinkAttachmentDefaultComponent(model: EventLinkAttachmentModel) : EmbeddedLinkAttachmentComponent<EventLinkAttachmentDefaultComponent, EventLinkAttachmentModel>(model, false, ActionRunnable.ID_EVENT_ATTACHMENT_COMPONENT_DEFAULT_ACTION)
