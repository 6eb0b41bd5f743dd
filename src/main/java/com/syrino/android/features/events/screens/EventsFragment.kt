package com.syrino.android.features.events.screens

import com.syrino.android.R
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.feed.query.EventsQuery
import com.syrino.android.features.feed.screens.BaseFeedFragment

/** The network's events, soonest first, which the drawer opens. */
@ShowDrawerButton
class EventsFragment : BaseFeedFragment() {
    override val query = EventsQuery()
    override val titleRes = R.string.events
    override val emptyRes = R.string.events_empty
}
