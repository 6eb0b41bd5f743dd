package app.actions2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel

/** Keeps the category picked (0) on the screen's model. */
class CategoryPickHandler(val fragment: ExternalNetworkCategoryFragment, val kind: Int) : MNConsumer<String> {
    override fun acceptThrows(category: String) {
        (fragment.viewModel as ExternalNetworkCategoryFragmentModel).pickedCategory = category
    }
}
