package actionrunners

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** Runs what follows a step ([kind] 13: opens the billing page, then runs [next]; 14: a save ended, the spinner goes and [next] runs). */
class ActionRunnerCallback(val kind: Int, val next: MNAction) : MNAction, Serializable {
    override fun runThrows() {
        if (kind == 13) return PaymentController.launchBillingInfo(next)
        LoadingDialog.close()
        next.run()
    }
}
