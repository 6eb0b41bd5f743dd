/*
 * Fills a badge view and a count label from the model each time the view is populated.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentBadgeWithCountBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A badge with its count beside it. */
class BadgeWithCountComponent(model: BadgeWithCountModel) : BaseComponent<BadgeWithCountComponent, BadgeWithCountModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentBadgeWithCountBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_badge_with_count

    /**
     * There is nothing to set up, and onPopulateView does all the work.
     */
    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        binding.badge.setBadgeModel(model.badge)
        // The count shows as a plain number, for example 0 when it was never set.
        binding.count.text = model.count.toString()
    }

    /**
     * There is nothing to restyle.
     */
    override fun onRenderLayout() {}
}
