/*
 * Text component that lists an event's attendee names from attendeeAvatars.
 */
package com.syrino.android.features.feed.components.events

import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.ModelTextComponent

/** An event's attendees' names. */
class EventComposite(model: EventInfoComposite.Model) : ModelTextComponent<EventComposite, EventInfoComposite.Model>(model) {
    var attendeeAvatars: LegacyIndexablePageableModel<Avatar>? = null
    var instanceIndex = 0

    /**
     * Null when no avatars are set; with three items the text reads "A, B, C", using
     * joinToString's default separator.
     */
    override fun text() = attendeeAvatars?.let { avatars -> (0 until avatars.getCount()).joinToString { avatars.getItem(it).person.fullName } }
}
