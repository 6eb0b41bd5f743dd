/*
 * Shows a clickable toggle icon, optionally on a styled background. A click is routed to
 * toggleState. Each populate picks the on or off image from isToggleOn and applies the model's
 * icon size. Rendering applies the background resource, padding and tint when hasBackground is
 * set, and otherwise clears the background.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.view.View

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.TitleGutterToggleBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class ToggleGutterItem(model: ToggleGutterModel)
    : BaseSubComponent<ToggleGutterItem, ToggleGutterModel>(model) {
    private val binding by AutoComponentViewBinding(this) { TitleGutterToggleBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.title_gutter_toggle

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        // The click listener is attached once when the layout is initialized, not on every
        // populate.
        binding.toggleImage.setOnClickListener { toggleState() }
    }

    override fun onPopulateView() = with(binding) {
        // isToggleOn alone decides which of the two resources is shown.
        toggleImage.setImageResource(if (model.isToggleOn) {
            model.toggleOnResId
        } else {
            model.toggleOffResId
        })
        toggleImage.setIconSize(model.size)
    }

    override fun onRenderLayout() {
        rootView.apply {
            if (model.hasBackground) {
                setBackgroundResource(model.backgroundResId)
                alterAllPaddingRes(model.padding)
                // Tinting is skipped when the color matches fully transparent black, so the
                // background resource keeps its own color.
                if (!model.backgroundColor.sameColor(
                        viewContext,
                        MNColor.black_alpha0
                    )
                ) {
                    ColorPainter.paintBackground(this, model.backgroundColor)
                }
            } else {
                // Only the background is cleared; any padding set by an earlier render stays as it
                // was.
                background = null
            }
        }
    }
}
