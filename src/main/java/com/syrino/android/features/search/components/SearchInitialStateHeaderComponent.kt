/*
 * Renders the header shown before a search runs: a main text and a description naming the space.
 * Content comes from the model when the view is populated. Text styles, the container background
 * and the icon tint are computed from the model's style against the theme context when the layout
 * is rendered.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchInitialStateHeaderBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.features.search.models.SearchInitialStateHeaderModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchInitialStateHeaderComponent(
    model: SearchInitialStateHeaderModel
) : BaseComponent<SearchInitialStateHeaderComponent, SearchInitialStateHeaderModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentSearchInitialStateHeaderBinding.bind(rootView) }

    /**
     * No click listener is set, so this header does not react to taps.
     */
    override fun onInitializeLayout(view: View) = Unit

    override fun onPopulateView() = with(model) {
        binding.mainText.text = text
        // The space is inserted into the string template resource, so the wording comes from the
        // resource and the space is the only argument.
        binding.descriptionText.text = resolveString(R.string.in_space_name_template, space)
    }

    override fun getLayoutResource(): Int = R.layout.component_search_initial_state_header

    override fun onRenderLayout() = with(model) {
        binding.mainText.setTextAppearance(style.computeHeaderMainTextStyle(themeContext))
        binding.descriptionText.setTextAppearance(style.computeDescriptionTextStyle(themeContext))
        // The computed color is resolved against viewContext before it is used as the background.
        binding.headerContainer.setBackgroundColor(
            style.computeHeaderContainerColor(themeContext).get(viewContext)
        )
        // The icon takes its tint from the same style object, so it follows the same theme context
        // as the texts.
        ColorPainter.paintColor(
            binding.icon,
            style.computeIconColor(themeContext)
        )
    }
}
