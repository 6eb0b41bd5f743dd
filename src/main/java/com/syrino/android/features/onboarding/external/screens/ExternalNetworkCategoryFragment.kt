/*
 * Shows a titled screen with a dark spinner placeholder as its body. The categories given to
 * create travel through the fragment's arguments and are read into the model only when it is first
 * used.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Asks the new member which category describes them. */
class ExternalNetworkCategoryFragment : FullComponentFragment() {
    /**
     * Built on first access, so the arguments must be set by then; a missing list becomes empty,
     * while missing arguments make requireArguments throw.
     */
    val viewModel: Any by lazy { ExternalNetworkCategoryFragmentModel(requireArguments().getStringArrayList(CATEGORIES).orEmpty()) }
    val recyclerComponent = RecyclerComponent(RecyclerModel())
    val placeholder = PlaceholderComponent.darkSpinnerPlaceholder()

    override fun onSetupComponents() {
        setTitle(R.string.describe_yourself)
        addBodyComponent(placeholder)
    }

    companion object {
        private const val CATEGORIES = "categories"

        @JvmStatic
        fun create(categories: List<String>) = ExternalNetworkCategoryFragment().apply { arguments = bundleOf(CATEGORIES to ArrayList(categories)) }
    }
}
