/*
 * Reacts to a created network by freeing the onboarding footer's next button, then moving the name
 * screen's model to its next step; the network value goes unread.
 */
package app.actions2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import java.io.Serializable

class NetworkCreatedHandler(val footer: ExternalOnboardingFooterModel, val model: ExternalNetworkNameFragmentModel, val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(network: Any?) {
        footer.markNextButtonIdle()
        model.goForward()
    }
}
