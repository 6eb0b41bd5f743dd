package app.actions2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class CategoryPickHandler(val footer: ExternalOnboardingFooterModel, val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        footer.markNextButtonIdle()
        DialogUtil.showError(error)
    }
}
