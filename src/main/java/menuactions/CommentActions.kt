/*
 * Runs one comment-menu step chosen by kind, mostly by calling the stored callback through
 * MNCallback.safeInvoke. For kind 2 it logs an analytics event and shows a delete confirm dialog.
 * That dialog's action is a new CommentActions of kind 5 sharing the same callback, so the
 * callback is handed to the dialog instead of being run here.
 */
package menuactions

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

// `kind` selects which comment action this instance performs.
class CommentActions(
    val kind: Int,
    val callback: MNAction?
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                Timber.d("Edit Comment Selected...")
                MNCallback.safeInvoke(callback)
            }
            1 -> {
                Timber.d("Reply to Comment Selected...")
                MNCallback.safeInvoke(callback)
            }
            2 -> {
                Timber.d("Delete Comment Selected...")
                LegacyAnalytics.sendGAEvent(
                    "user_gesture_interaction",
                    "button_pressed",
                    "comment_delete"
                )
                DialogUtil.showCommentDeleteConfirm(
                    CommentActions(
                        5,
                        callback
                    )
                )
            }
            3 -> {
                MNCallback.safeInvoke(callback)
            }
            4 -> {
                MNCallback.safeInvoke(callback)
            }
            5 -> {
                MNCallback.safeInvoke(callback)
            }
            else -> {
                Feed.markAllStale()
                // Any kind outside 0 to 5 calls Feed.markAllStale before running the callback; the
                // ?. skips the call when callback is null.
                callback?.run()
            }
        }
    }
}
