package pj

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

/** A permission was granted: the user is told that what asked for it may go on; kind names what asked. */
class PermissionResultCallback(val kind: Int) : MNAction, Serializable {
    override fun runThrows() = ToastUtil.showSuccess(R.string.permission_granted)
}
