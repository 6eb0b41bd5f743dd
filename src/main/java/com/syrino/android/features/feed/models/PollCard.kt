/*
 * Post card for a poll. It exposes the poll's choices and a helper that swaps in a newly received
 * post and refreshes its derived state.
 */
package com.syrino.android.features.feed.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PostData
import com.syrino.android.R
import com.syrino.android.data.json.FeedData

class PollCard(feedData: FeedData) : PostCard(feedData) {
    override fun getPostTypeFriendly() = friendly(R.string.post_type_poll)

    /**
     * Built anew on each read; a missing list gives no choices.
     */
    val choices: PollChoices get() = PollChoices(post.pollChoices.orEmpty())

    companion object {
        @JvmStatic
        fun loadPostRateState(card: PollCard, onDone: MNAction, post: PostData) {
            card.feedData.post = post
            card.onFeedDataUpdated()
            onDone.run()
        }
    }
}
