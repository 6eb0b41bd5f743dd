package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultFlexSpaceBinding
import com.syrino.android.features.search.models.SearchResultFlexSpaceModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Row for a space search result: its type's badge, in the space's colour, and its name. The whole row hands this component to the model's selection callback. */
class SearchResultFlexSpaceComponent(model: SearchResultFlexSpaceModel) : BaseComponent<SearchResultFlexSpaceComponent, SearchResultFlexSpaceModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentSearchResultFlexSpaceBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_search_result_flex_space

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener { model.onItemSelected(this) }
    }

    override fun onPopulateView() {
        binding.resultTypeBadge.setTitle(model.tagTypeData.name)
        binding.resultTypeBadge.setRightBorderColor(model.flexSpace.theme.headerColor)
        binding.body.text = model.flexSpace.name
    }

    override fun onRenderLayout() = Unit
}
