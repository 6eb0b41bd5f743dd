/*
 * Shows a model's badges as BadgeViews in a row and rebuilds them from the list every time the
 * view is populated.
 */
package com.syrino.android.ui.components

import android.view.View
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.BadgeView

/** Shows its badges in a row. */
class BadgeListComponent(model: BadgeListModel) : BaseComponent<BadgeListComponent, BadgeListModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_badge_list

    /**
     * There is nothing to set up here.
     */
    override fun onInitializeLayout(view: View) {}

    /**
     * The root view is taken as a LinearLayout, and clearing it first stops the badges from
     * doubling when the view is populated again.
     */
    override fun onPopulateView() = with(rootView as LinearLayout) {
        removeAllViews()
        model.badges.forEach { badge ->
            addView(BadgeView(viewContext).apply {
                setTextAppearance(R.style.Badge)
                setBadgeModel(badge)
            })
        }
    }

    /**
     * There is nothing to restyle.
     */
    override fun onRenderLayout() {}
}
