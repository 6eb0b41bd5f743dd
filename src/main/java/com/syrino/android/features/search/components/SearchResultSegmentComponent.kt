/*
 * Search result segment whose layout holds a single ComposeView, filled with
 * SearchResultSegmentContent when the layout initializes. The populate and render hooks are empty,
 * so these hooks push no model data into the view.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.features.search.models.SearchResultSegmentModelAdapter
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultSegmentComponent : BaseComponent<SearchResultSegmentComponent, SearchResultSegmentModelAdapter>(
    SearchResultSegmentModelAdapter()
){
    /**
     * Delegated binding built from the component's view with ComposeViewLayoutBinding.bind.
     */
    private val binding: ComposeViewLayoutBinding by AutoComponentViewBinding(this) {
        ComposeViewLayoutBinding.bind(it)
    }

    override fun onInitializeLayout(view: View) {
        // The segment is rendered entirely in Compose
        binding.composeView.setContent {
            SearchResultSegmentContent()
        }
    }

    override fun getLayoutResource(): Int = R.layout.compose_view_layout

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
