/*
 * Serves two uses depending on kind. For kind 0, target is a Comment, and a small dialog is built
 * with actions for the comment's author plus a report action for the comment id. For any other
 * kind, target is a LabelSwitchView whose switch is toggled. The cast of target must match kind,
 * or it throws ClassCastException.
 */
package menuactions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.models.Person
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.LabelSwitchView
import menucallbacks.DismissDialog
import java.io.Serializable
import timber.log.Timber

// `kind` 0 opens a comment's more menu, any other kind toggles a LabelSwitchView.
class CommentMoreMenu(
    val target: Any,
    val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                val comment = target as Comment
                Timber.d("More Menu on the Comment Selected...")
                SmallDialogBuilder()
                    .apply {
                        // The same builder is passed to both DialogUtil calls, so the author
                        // actions and the report action end up in one dialog before show().
                        val author = Person.create(comment.creator)
                        DialogUtil.addPersonActions(author, this, DismissDialog(25))
                        DialogUtil.addReportAction(this, author, comment.id, "Comment")
                    }
                    .show()
            }
            else -> {
                val view = target as LabelSwitchView
                toggleSwitch(view)
            }
        }
    }

    private fun toggleSwitch(view: LabelSwitchView) {
        val newState = !view.isChecked
        val responder = view.toggleResponder
        // The responder may veto the toggle
        if (responder == null || responder.accept(
                newState,
                view
            ) as Boolean
        ) {
            // After the switch flips, the toggle callback gets the new isChecked value and the
            // view, and then callOnClick fires the view's click listener.
            view.setToggle(!view.isChecked)
            MNCallback.safeInvoke(view.toggleCallback, view.isChecked, view)
            view.callOnClick()
        }
    }
}
