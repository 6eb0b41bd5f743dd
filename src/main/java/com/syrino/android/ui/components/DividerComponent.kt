package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A horizontal line or blank space between blocks. */
class DividerComponent(model: DividerModel) : BaseComponent<DividerComponent, DividerModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_divider

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {}

    override fun onRenderLayout() {
        rootView.setLayoutParamsHeight(resolveDimen(model.heightRes))
        model.colorRes?.let(rootView::paintBackground)
    }

    companion object {
        @JvmStatic
        fun lineDividerLightBg() = DividerComponent(DividerModel(R.dimen.pixel_1dp, R.color.grey_7))

        @JvmStatic
        fun spaceDivider10dp() = DividerComponent(DividerModel(R.dimen.pixel_10dp, null))
    }
}
