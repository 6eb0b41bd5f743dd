/*
 * Fills a post result row from the model's postData and badge name. The base component inflates
 * the simple-post layout and calls these hooks, with onRenderLayout doing nothing.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultSimplePostBinding
import com.syrino.android.features.search.models.SearchResultSimplePostModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Row for a post search result: its badge, title, text and writer. The whole row hands this component to the model's selection callback. */
class SearchResultSimplePostComponent(model: SearchResultSimplePostModel) : BaseComponent<SearchResultSimplePostComponent, SearchResultSimplePostModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentSearchResultSimplePostBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_search_result_simple_post

    override fun onInitializeLayout(view: View) {
        // Passing the component lets SearchFragment.open tell this row apart from other kinds by
        // its class.
        rootView.setOnClickListener { model.onItemSelected(this) }
    }

    /**
     * with(postData) resolves title, simpleText and creator on the post. The title loses its HTML,
     * the plain text is shown as given, and the writer's full name goes in the support line.
     */
    override fun onPopulateView() = with(model.postData) {
        binding.resultTypeBadge.setTitle(model.tagTypeData.name)
        binding.body.text = HtmlUtil.stripHtml(title)
        binding.description.text = simpleText
        binding.supportText.text = creator.fullName
    }

    override fun onRenderLayout() = Unit
}
