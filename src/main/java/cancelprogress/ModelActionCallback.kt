package cancelprogress

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragmentModel
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

/** Kind 0: the progress was cancelled (says so); 1: after its error. Either way the screen closes. */
class ModelActionCallback(val model: InternalCancelProgressFragmentModel, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        if (kind == 0) ToastUtil.showSuccess(R.string.progress_cancelled)
        model.close()
    }
}
