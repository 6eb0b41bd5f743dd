/*
 * Shared base for page results, so event and space pages reuse the article row's layout and
 * behaviour. The self type C lets subclasses keep their own type through BaseComponent. Only the
 * title is shown.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.features.search.models.SearchResultArticleModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A page found by a search, in the article's layout: its title; a tap hands it to the model. */
abstract class SearchResultPageComponent<C : SearchResultPageComponent<C>>(model: SearchResultArticleModel) :
    BaseComponent<C, SearchResultArticleModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentSearchResultArticleBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_search_result_article

    override fun onInitializeLayout(view: View) = rootView.setOnClickListener { model.onItemSelected(this) }

    override fun onPopulateView() {
        // stripHtml turns the title into plain text, so any markup in it is not shown as tags.
        binding.body.text = HtmlUtil.stripHtml(model.postData.title)
    }

    override fun onRenderLayout() {}
}
