/*
 * Fills a poll result row from the model's pollData and badge name. The base component inflates
 * the poll layout and calls the hooks below, with onRenderLayout left empty.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultPollBinding
import com.syrino.android.features.search.models.SearchResultPollModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Row for a poll search result: its badge, question, text and writer. The whole row hands this component to the model's selection callback. */
class SearchResultPollComponent(model: SearchResultPollModel) : BaseComponent<SearchResultPollComponent, SearchResultPollModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentSearchResultPollBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_search_result_poll

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener { model.onItemSelected(this) }
    }

    /**
     * Inside with(pollData), title, simpleText and creator are read from the poll, while the badge
     * name needs the explicit model prefix. Only the title goes through stripHtml; simpleText is
     * shown as given.
     */
    override fun onPopulateView() = with(model.pollData) {
        binding.resultTypeBadge.setTitle(model.tagTypeData.name)
        binding.body.text = HtmlUtil.stripHtml(title)
        binding.description.text = simpleText
        binding.supportText.text = creator.fullName
    }

    override fun onRenderLayout() = Unit
}
