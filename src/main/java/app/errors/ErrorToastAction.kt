package app.errors

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.utils.ToastUtil

/** Shows the error's message in an error toast, or the general one when it has none. */
class ErrorToastAction(private val error: Throwable) : () -> Unit {
    override fun invoke() = error.message?.let { ToastUtil.showStyle(MNString.fromString(it), "error", null) } ?: ToastUtil.showError(R.string.error_try_again)
}
