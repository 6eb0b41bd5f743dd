/*
 * Keys this feed as "saved", and only post cards the current user has bookmarked belong in it.
 */
package com.syrino.android.features.feed.query

import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard

/** The posts that the user saved. */
class SavedPostQuery : FeedQuery(generateFeedKey()) {
    override fun isCardContextual(card: FeedCard) = card is PostCard && card.hasCurrentUserBookmarked

    companion object {
        @JvmStatic
        fun generateFeedKey() = "saved"
    }
}
