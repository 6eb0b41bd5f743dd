package com.syrino.android.features.feed.query

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.feed.models.FeedCard

/** The posts pinned to a section of the space, or of the network. */
class PinnedPostQuery(space: OwnableSpace, pinnedType: String) :
    FeedQuery((if (space is Network) "" else "spaces/${space.id}/") + "feed?pinned=$pinnedType") {
    override fun isCardContextual(card: FeedCard) = true
}
