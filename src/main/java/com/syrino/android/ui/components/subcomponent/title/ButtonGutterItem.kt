/*
 * Inflates the title_gutter_button layout for a title bar gutter; both drawing steps are empty, so
 * no model data is put into the view.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.R
import com.syrino.android.ui.components.subcomponent.BaseSubComponent

/** A title bar gutter that holds a button. */
class ButtonGutterItem(model: ButtonGutterModel) : BaseSubComponent<ButtonGutterItem, ButtonGutterModel>(model) {
    override fun getLayoutResource(): Int = R.layout.title_gutter_button

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
