/*
 * Reacts to a finished save, unsave or delete of a post by updating feeds through Feed's static
 * signals and then invoking the success action.
 */
package feed.handlers

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.query.SavedPostQuery
import java.io.Serializable
import timber.log.Timber

/**
 * Runs after a post was unsaved, saved or deleted; [type] selects which.
 */
class PostStateAction(
    val post: PostCard,
    val onSuccess: MNAction,
    val type: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (type) {
            // Type 0 (unsave) drops the post from the saved-posts feed, keyed by
            // SavedPostQuery.generateFeedKey(); type 1 adds it there.
            0 -> {
                Timber.d("Removed Saved Post")
                Feed.signalRemovePostFromInstance(SavedPostQuery.generateFeedKey(), post.postId)
                MNCallback.safeInvoke(onSuccess)
            }
            1 -> {
                Timber.d("Saved Post")
                Feed.signalAddPostToInstance(SavedPostQuery.generateFeedKey(), post.postId)
                MNCallback.safeInvoke(onSuccess)
            }
            else -> {
                Timber.d("Post Deleted")
                LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_delete")
                Feed.removeCardByPostId(post.postId)
                MNCallback.safeInvoke(onSuccess)
            }
        }
    }
}
