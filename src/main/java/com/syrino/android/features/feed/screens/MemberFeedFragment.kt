/*
 * Lists one member's posts through an anonymous FeedQuery whose request carries the member's id as
 * creator_id; only post cards created by that member belong in it.
 */
package com.syrino.android.features.feed.screens

import android.view.Gravity
import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel

/** A member's posts, the latest first. */
class MemberFeedFragment : BaseFeedFragment() {
    /**
     * Lazy, so the id is read from the arguments that create sets, on first use.
     */
    private val memberId by lazy { requireArguments().getLong(MEMBER_ID) }
    /**
     * First used by the base onCreate, which builds the FeedInstance; memberId is read at that
     * point.
     */
    override val query by lazy {
        object : FeedQuery("feed?creator_id=$memberId") {
            override fun isCardContextual(card: FeedCard) = card is PostCard && card.creator.id == memberId
        }
    }
    override val titleRes = R.string.posts
    override val emptyRes = R.string.member_posts_empty
    val emptySpaceAlignment = Gravity.CENTER_HORIZONTAL

    fun onCreateEmptyFeedComponent() = TextComponent(TextModel().setTextAsHtml(getString(R.string.member_posts_empty)))

    companion object {
        private const val MEMBER_ID = "member_id"

        @JvmStatic
        fun create(memberId: Long) = MemberFeedFragment().apply { arguments = bundleOf(MEMBER_ID to memberId) }
    }
}
