/*
 * Hands the model's badge, which may be null, to the layout's root, which must be a BadgeView or
 * the cast in onPopulateView throws; it renders nothing else.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.R
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.views.BadgeView

/** A title bar's badge. */
class BadgeGutterItem(model: BadgeGutterModel) : BaseSubComponent<BadgeGutterItem, BadgeGutterModel>(model) {
    override fun getLayoutResource(): Int = R.layout.title_gutter_badge

    override fun onPopulateView() {
        (rootView as BadgeView).setBadgeModel(model.badge)
    }

    override fun onRenderLayout() {}
}
