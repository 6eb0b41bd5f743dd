/*
 * Chooses the feed query from the arguments. create stores a space id and a list type, which gives
 * a SpaceFeedQuery on "events". A fragment made without arguments falls back to EventsQuery.
 */
package com.syrino.android.features.events.screens

import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.feed.query.EventsQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.feed.screens.BaseFeedFragment

/** The network's events, soonest first, which the drawer opens; or a space's, upcoming or past. */
@ShowDrawerButton
class EventsFragment : BaseFeedFragment() {
    /**
     * Lazy, so the arguments are read once, on first use; a bundle that lacks the keys still takes
     * the space branch, with id 0 and a null type.
     */
    override val query by lazy {
        arguments?.let { SpaceFeedQuery("events", it.getLong(SPACE_ID), it.getString(TYPE)) } ?: EventsQuery()
    }
    override val titleRes = R.string.events
    override val emptyRes = R.string.events_empty

    companion object {
        private const val SPACE_ID = "space_id"
        private const val TYPE = "event_list_type"

        @JvmStatic
        fun create(space: OwnableSpace, eventListType: String) = EventsFragment().apply { arguments = bundleOf(SPACE_ID to space.id, TYPE to eventListType) }
    }
}
