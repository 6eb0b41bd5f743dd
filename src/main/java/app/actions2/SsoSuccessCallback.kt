/*
 * Moves the ExternalSSOAuthFragmentModel to its next step once a value arrives, whatever that
 * value is.
 */
package app.actions2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import java.io.Serializable

class SsoSuccessCallback(val model: ExternalSSOAuthFragmentModel, val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(session: Any?) {
        model.goForward()
    }
}
