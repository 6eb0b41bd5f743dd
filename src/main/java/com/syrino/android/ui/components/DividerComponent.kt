/*
 * Draws a divider whose height comes from a dimension resource and whose optional colour fills it.
 * The factory methods cover a 1dp grey line and blank spaces of 10dp or 20dp.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.DimenRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.R
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A horizontal line or blank space between blocks. */
class DividerComponent(model: DividerModel) : BaseComponent<DividerComponent, DividerModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_divider

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {}

    override fun onRenderLayout() {
        // The height is resolved from the dimension resource on every render, so the divider
        // follows the resource's current value.
        rootView.setLayoutParamsHeight(resolveDimen(model.heightRes))
        // A null colour, as spaceDivider gives, sets no background, which leaves a blank gap of
        // the given height.
        model.color?.let { rootView.setBackgroundColor(it.get(viewContext)) }
    }

    companion object {
        /**
         * A 1dp line in grey_7, built through separator.
         */
        @JvmStatic
        fun lineDividerLightBg() = separator(R.dimen.pixel_1dp, MNColor.grey_7)

        @JvmStatic
        fun spaceDivider10dp() = spaceDivider(R.dimen.pixel_10dp)

        @JvmStatic
        fun spaceDivider20dp() = spaceDivider(R.dimen.pixel_20dp)

        /** A line of the height and colour given. */
        @JvmStatic
        fun separator(@DimenRes height: Int, color: MNColor) = DividerComponent(DividerModel(height, color))

        /** Blank space of the height given. */
        @JvmStatic
        fun spaceDivider(@DimenRes height: Int) = DividerComponent(DividerModel(height, null))
    }
}
