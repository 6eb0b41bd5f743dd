/*
 * Displays one segment search result as a row: a badge titled with the current network's segment
 * silo name and the segment title as plain text. The view binding is built from the root view,
 * taps go to the model, and no styling step is needed.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentSearchResultSegmentBinding
import com.syrino.android.features.search.models.LegacySearchResultSegmentModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

@Deprecated(
    message = "This component is deprecated. Please use the Composable SearchResultSegmentComponent instead."
)
class LegacySearchResultSegmentComponent(
    model: LegacySearchResultSegmentModel
) : BaseComponent<LegacySearchResultSegmentComponent, LegacySearchResultSegmentModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentSearchResultSegmentBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_search_result_segment
    override fun onInitializeLayout(view: View) {
        // Inside this lambda, this is the component rather than the clicked View, so the model's
        // handler receives the whole component.
        rootView.setOnClickListener { model.onItemSelected(this) }
    }

    override fun onPopulateView() = with(model) {
        // The qualified this@ is needed because with(model) makes plain this the model, and the
        // silo name is resolved against the component.
        binding.resultTypeBadge.setTitle(Network.current().segmentSiloName.get(this@LegacySearchResultSegmentComponent))
        binding.body.text = HtmlUtil.stripHtml(segmentData.title)
    }

    override fun onRenderLayout() {
        // no-op
    }
}
