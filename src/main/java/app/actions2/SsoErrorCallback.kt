/*
 * Shows a CommandError handed to it in an error dialog; the ExternalSSOAuthFragmentModel and kind
 * it holds are not touched when the error arrives.
 */
package app.actions2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class SsoErrorCallback(val model: ExternalSSOAuthFragmentModel, val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        DialogUtil.showError(error)
    }
}
