/*
 * Shows a title bar icon: it inflates title_gutter_icon and, on each populate, sets the model's
 * drawable on the layout's root view.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.ui.components.subcomponent.BaseSubComponent

/** A title bar's icon. */
class IconGutterItem(model: IconGutterModel) : BaseSubComponent<IconGutterItem, IconGutterModel>(model) {
    override fun getLayoutResource(): Int = R.layout.title_gutter_icon

    /**
     * The layout's root must be an ImageView or this cast throws; a changed iconResId shows only
     * after the model is redrawn.
     */
    override fun onPopulateView() {
        (rootView as ImageView).setImageResource(model.iconResId)
    }

    override fun onRenderLayout() {}
}
