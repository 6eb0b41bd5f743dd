package com.syrino.android.features.settings.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/** A settings screen's label over its entries. */
class SettingsLabelComponent(model: TextModel) : BaseComponent<SettingsLabelComponent, TextModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_settings_label

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() = (rootView as CustomTextView).setTextAsHtml(model.html)

    override fun onRenderLayout() {}
}
