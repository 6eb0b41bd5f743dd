/*
 * Closes out a more-menu request by handing a result to onDismiss, chosen by kind. Kinds 0, 1, 2
 * and the default first close the loading dialog. Kind 1 and the default also show the deleted
 * toast and send MoreMenuResult.create(7), while kind 0 sends create(1). Kind 2 sends the string
 * "ARCHIVE" instead of a MoreMenuResult, so the consumer must accept both types.
 */
package menuactions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

// `kind` selects which more-menu result is handed to the consumer.
class DismissResultAction(
    val kind: Int,
    val onDismiss: MNConsumer<in Any>
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(1))
            }
            1 -> {
                LoadingDialog.close()
                ToastUtil.showNeutral(R.string.deleted)
                MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(7))
            }
            2 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(onDismiss, "ARCHIVE")
            }
            // Kind 3 leaves the loading dialog as it is and calls onDismiss.accept directly
            // instead of going through safeInvoke.
            3 -> onDismiss.accept(MoreMenuResult.create(0))
            else -> {
                LoadingDialog.close()
                ToastUtil.showNeutral(R.string.deleted)
                MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(7))
            }
        }
    }
}
