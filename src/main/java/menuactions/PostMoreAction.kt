/*
 * Handles the More and Comment buttons on a post card. The constructor's parameter order fixes
 * which one it does: (card, feedContext, onDismiss) builds More, and (feedContext, onDismiss,
 * card) builds Comment. More opens the additional more-menu for the card and passes onDismiss
 * along. Comment depends on the feed context: in detail mode it reports a result to onDismiss,
 * otherwise it navigates to the post with a new comment started.
 */
package menuactions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class PostMoreAction: MNAction, Serializable
{
    companion object
    {
        private const val KIND_MORE = 0
        private const val KIND_COMMENT = 1
    }

    private val kind: Int
    private val feedContext: Int
    private val onDismiss: MNConsumer<Any?>
    private val card: PostCard

    // The same three values are taken in a different order; this order selects KIND_COMMENT.
    constructor(feedContext: Int, onDismiss: MNConsumer<Any?>, card: PostCard)
    {
        this.kind = KIND_COMMENT
        this.feedContext = feedContext
        this.onDismiss = onDismiss
        this.card = card
    }

    constructor(card: PostCard, feedContext: Int, onDismiss: MNConsumer<Any?>)
    {
        this.kind = KIND_MORE
        this.feedContext = feedContext
        this.onDismiss = onDismiss
        this.card = card
    }

    override fun runThrows()
    {
        when(this.kind)
        {
            KIND_MORE ->
            {
                Timber.d("More Selected")
                DialogUtil.showAdditionalMoreMenu(this.card,this.feedContext, this.onDismiss)
            }
            KIND_COMMENT ->
            {
                Timber.d("(New) Comment Selected")
                // In detail mode no navigation happens, and the caller handles the comment through
                // the result given to onDismiss.
                if (FeedContext.isDetailMode(this.feedContext))
                {
                    MNCallback.safeInvoke(this.onDismiss, MoreMenuResult.create(2))
                }
                else
                {
                    // Outside detail mode onDismiss is never called; the builder opens the post
                    // with the new-comment flag set.
                    PostNavigationBuilder()
                        .withPostCard(this.card)
                        .withStartNewComment()
                        .go()
                }
            }
        }
    }
}
