package app.consumers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.content.shared.data.PostDetail
import java.io.Serializable

/** The thread of a reply has been fetched (kind 10): it goes under the reply's parent, then the action runs. */
class CommentThreadConsumer(
    private val detail: PostDetail,
    private val comment: CommentData,
    val kind: Int,
    private val action: MNAction
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(thread: Any?) {
        detail.injectChildrenComments(comment.replyToId!!, thread as ListData<*>)
        MNCallback.safeInvoke(action)
    }
}
