package app.actions2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Kind 0 keeps the category picked on the screen's model; any other kind hears the network's creation fail: the footer's button idles and the error shows. */
class CategoryPickHandler(val target: Any, val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        if (kind == 0) {
            ((target as ExternalNetworkCategoryFragment).viewModel as ExternalNetworkCategoryFragmentModel).pickedCategory = value as String
        } else {
            (target as ExternalOnboardingFooterModel).markNextButtonIdle()
            DialogUtil.showError(value as CommandError)
        }
    }
}
