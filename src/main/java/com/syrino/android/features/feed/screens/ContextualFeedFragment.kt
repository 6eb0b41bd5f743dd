/*
 * Shows one space's feed through a SpaceFeedQuery that admits only that space's post cards.
 * createSingleFiltered stores the space id under "space_id", the same key BaseSpaceFeedFragment
 * reads, so the space's header is added too.
 */
package com.syrino.android.features.feed.screens

import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.feed.query.SpaceFeedQuery

/** A space's feed. */
class ContextualFeedFragment : BaseSpaceFeedFragment() {
    /**
     * Lazy, so the arguments are read on first use, in the base onCreate.
     */
    override val query by lazy { SpaceFeedQuery("feed", requireArguments().getLong(SPACE_ID)) }
    override val titleRes = R.string.feed
    override val emptyRes = R.string.feed_empty

    companion object {
        private const val SPACE_ID = "space_id"

        @JvmStatic
        fun createSingleFiltered(space: OwnableSpace) = ContextualFeedFragment().apply { arguments = bundleOf(SPACE_ID to space.id) }
    }
}
