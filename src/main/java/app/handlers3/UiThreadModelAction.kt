/*
 * Action that moves the password-sent alert screen's model to its next step when run; kind is only
 * stored.
 */
package app.handlers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import java.io.Serializable

class UiThreadModelAction(val model: ExternalAlertPasswordSentFragmentModel, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        model.goForward()
    }
}
