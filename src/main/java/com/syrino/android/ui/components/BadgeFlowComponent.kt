package com.syrino.android.ui.components

import android.view.View
import app.lambdas.BadgeFlowClickListener
import com.syrino.android.R
import com.syrino.android.databinding.ComponentBadgeFlowBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.BadgeView

/** A page of badges with a button to the next page, when there is more than one, and one to see them all. */
class BadgeFlowComponent(model: BadgeFlowModel) : BaseComponent<BadgeFlowComponent, BadgeFlowModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentBadgeFlowBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_badge_flow

    override fun onInitializeLayout(view: View) {
        detachRootViewClickListener()
        binding.moreButton.setOnClickListener(BadgeFlowClickListener(this, 0))
        binding.seeAllButton.setOnClickListener(BadgeFlowClickListener(this, 1))
    }

    /** Shows the current page's badges. */
    fun refreshContent() {
        binding.badges.removeAllViews()
        model.pageBadges.forEach { badge ->
            binding.badges.addView(BadgeView(viewContext).apply {
                setTextAppearance(R.style.Badge)
                setBadgeModel(badge)
            })
        }
    }

    /** Shows the next-page button only when there is more than one page. */
    fun refreshViews() = binding.moreButton.visible(model.pageCount > 1)

    override fun onPopulateView() = refreshContent()

    override fun onRenderLayout() = refreshViews()
}
