/*
 * Shows the posts pinned under one pinned type, for a space or for the network. create stores the
 * space id and the type, and the lazy query turns them back into a PinnedPostQuery, which lets
 * every card in.
 */
package com.syrino.android.features.feed.screens

import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.PinnedPostQuery

/** A section of pinned posts of the space, or of the network. */
class PinnedFeedFragment : BaseFeedFragment() {
    /**
     * OwnableSpace.get looks the space up again from its id, and the !! expects the pinned type
     * that create always stores.
     */
    override val query: FeedQuery by lazy { PinnedPostQuery(OwnableSpace.get(requireArguments().getLong(SPACE_ID)), requireArguments().getString(PINNED_TYPE)!!) }
    override val titleRes = R.string.pinned_posts
    override val emptyRes = R.string.pinned_posts_empty

    companion object {
        private const val SPACE_ID = "space_id"
        private const val PINNED_TYPE = "pinned_type"

        @JvmStatic
        fun create(space: OwnableSpace, pinnedType: String) = PinnedFeedFragment().apply { arguments = bundleOf(SPACE_ID to space.id, PINNED_TYPE to pinnedType) }
    }
}
