/*
 * Opens the report dialog for a member, or for kinds 1 to 4 the report confirm for one reason.
 * targetId and note are passed through unchanged, and either may be null.
 */
package menuactions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Person
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

// `kind` selects between opening the report dialog and confirming a report reason.
class PersonReportAction(
    val person: Person,
    val targetId: Long?,
    val note: String?,
    val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                Timber.d("Report Selected")
                DialogUtil.showPersonReportDialog(person, targetId, note)
            }
            1 -> DialogUtil.showPersonReportConfirm(person, "offensive", targetId, note)
            2 -> DialogUtil.showPersonReportConfirm(person, "spam", targetId, note)
            3 -> DialogUtil.showPersonReportConfirm(person, "impersonation", targetId, note)
            // Kind 1 sends "offensive", 2 "spam", 3 "impersonation" and 4 "other"; kind 0 and any
            // other value open the report dialog instead.
            4 -> DialogUtil.showPersonReportConfirm(person, "other", targetId, note)
            else -> DialogUtil.showPersonReportDialog(person, targetId, note)
        }
    }
}
