/*
 * Consumes a request's error, or for kind 1 a menu result, with the handling chosen by kind. Kind
 * 1 only casts the value to MoreMenuResult, and kind 5 only logs a warning with the error message.
 * Kinds 0 and 2 close the loading dialog and show the error as a toast. Kinds 3, 4, 6 to 9 and the
 * default close the loading dialog and show the error in a dialog.
 */
package menuactions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

// `kind` selects how a failed request (or, for 1, a menu result) is handled.
class ErrorHandler(val kind: Int) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(value: Any) {
        when (kind) {
            0 -> {
                // Every branch but 1 casts value to CommandError, and branch 1 casts it to
                // MoreMenuResult; a value of another type throws ClassCastException.
                val err = value as CommandError
                LoadingDialog.close()
                ToastUtil.showError(err)
            }
            1 -> {
                // The menu result is ignored
                value as MoreMenuResult
            }
            2 -> {
                val err = value as CommandError
                LoadingDialog.close()
                ToastUtil.showError(err)
            }
            3 -> {
                val err = value as CommandError
                LoadingDialog.close()
                DialogUtil.showError(err)
            }
            4 -> {
                val err = value as CommandError
                LoadingDialog.close()
                DialogUtil.showError(err)
            }
            5 -> {
                // Kind 5 leaves any loading dialog open and shows the user nothing;
                // PersonRelationAction passes it as the follow failure handler.
                Timber.w("Could not follow user: ${(value as CommandError).message}")
            }
            6 -> {
                val err = value as CommandError
                LoadingDialog.close()
                DialogUtil.showError(err)
            }
            7 -> {
                val err = value as CommandError
                LoadingDialog.close()
                DialogUtil.showError(err)
            }
            8 -> {
                val err = value as CommandError
                LoadingDialog.close()
                DialogUtil.showError(err)
            }
            9 -> {
                val err = value as CommandError
                LoadingDialog.close()
                DialogUtil.showError(err)
            }
            else -> {
                val err = value as CommandError
                LoadingDialog.close()
                DialogUtil.showError(err)
            }
        }
    }
}
