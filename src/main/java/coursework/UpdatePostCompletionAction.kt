/*
 * Wraps one call to the model's post-completion status update as a serializable action, capturing
 * every argument so it can run later.
 */
package coursework

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.Serializable

class UpdatePostCompletionAction(
    val model: CourseworkCompositeModel,
    val handler: SubscriptionHandler,
    val isApprovalRequired: Boolean,
    val onSuccess: MNAction,
    val onError: MNAction
) : MNAction, Serializable {
    override fun runThrows() {
        // Forwards the captured handler, flag and both callbacks unchanged; which callback fires
        // is decided by the model.
        model.updatePostCompletionStatus(handler, isApprovalRequired, onSuccess, onError)
    }
}
