/*
 * Handles a post request result: a returned PostData replaces the card's feed data, or a
 * CommandError reverts the cheer state, and onSuccess runs in every case.
 */
package feed.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import java.io.Serializable
import timber.log.Timber

/**
 * Handles the result of a post request; [type] selects the reaction.
 */
class PostUpdateConsumer(
    val post: PostCard,
    val onSuccess: MNAction,
    val type: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(arg: Any?) {
        when (type) {
            // Type 0 refreshes the card in place: it swaps the feed data, updates derived fields
            // via onFeedDataUpdated, then calls notifyChange for observers.
            0 -> {
                val data = arg as PostData
                post.feedData.post = data
                post.onFeedDataUpdated()
                post.notifyChange()
                onSuccess.run()
            }
            1 -> {
                val error = arg as CommandError
                Timber.w("Cheer Failed: " + error.message)
                // Reverts the cheer toggle without side effects; the error itself is only logged.
                post.toggleCheeringStateWithoutSideEffects(false)
                MNCallback.safeInvoke(onSuccess)
            }
            else -> {
                val data = arg as PostData
                post.feedData.post = data
                post.onFeedDataUpdated()
                Feed.removeCard(post)
                onSuccess.run()
            }
        }
    }
}
