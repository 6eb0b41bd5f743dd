/*
 * Displays an app-link search result as a tappable row showing the link title, with HTML stripped,
 * beside a right arrow. Content is filled from the model, and the arrow tint is chosen separately
 * when the layout is rendered.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSearchResultAppLinkBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.search.models.SearchResultAppLinkModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultAppLinkComponent(
    model: SearchResultAppLinkModel
) : BaseComponent<SearchResultAppLinkComponent, SearchResultAppLinkModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentSearchResultAppLinkBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_search_result_app_link
    override fun onInitializeLayout(view: View) {
        // The listener passes this component, not the View, to the model's selection handler.
        rootView.setOnClickListener { model.onItemSelected(this) }
    }

    override fun onPopulateView() = with(model) {
        with(binding) {
            body.text = HtmlUtil.stripHtml(appLinkData.title)
        }
    }

    override fun onRenderLayout() {
        // The arrow's tint is chosen by ifDarkLight between grey_6 and semantic_placeholder
        // according to the theme, so it does not depend on the model.
        ColorPainter.paintColor(
            binding.rightArrow,
            ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
        )
    }
}
