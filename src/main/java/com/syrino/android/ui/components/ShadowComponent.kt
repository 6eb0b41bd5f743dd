/*
 * Renders a single view whose height comes from a ShadowModel. The two factories build that model
 * from either a pixel value or a dimension resource.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.databinding.ComponentShadowBinding
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

@StabilityInferred(parameters = 0)
class ShadowComponent(model: ShadowModel) : BaseComponent<ShadowComponent, ShadowModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_shadow

    private val binding: ComponentShadowBinding by AutoComponentViewBinding(this) { ComponentShadowBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) { }

    override fun onPopulateView() {
        // The height is resolved through the model with this component passed in.
        binding.shadow.setLayoutParamsHeight(model.height.get(this))
    }

    override fun onRenderLayout() { }

    companion object {
        /**
         * Takes the height directly as a dimension value.
         */
        @JvmStatic
        fun withHeight(@Dimension height: Int) = ShadowComponent(ShadowModel().setHeight(height))

        /**
         * Takes a dimension resource id, stored through setHeightRes.
         */
        @JvmStatic
        fun withHeightRes(@DimenRes height: Int) = ShadowComponent(ShadowModel().setHeightRes(height))
    }
}
