package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.feed.query.GlobalFeedQuery

/** The network's feed, which the drawer opens. */
@ShowDrawerButton
class FeedQueryFragment : BaseFeedFragment() {
    override val query = GlobalFeedQuery()
    override val titleRes = R.string.feed
    override val emptyRes = R.string.feed_empty
}
