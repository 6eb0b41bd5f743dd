package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.features.feed.query.SavedPostQuery

/** The posts that the user saved, the latest first. */
class SavedPostsFragment : BaseFeedFragment() {
    override val query = SavedPostQuery()
    override val titleRes = R.string.saved_posts
    override val emptyRes = R.string.saved_posts_empty

    companion object {
        @JvmStatic
        fun create() = SavedPostsFragment()
    }
}
