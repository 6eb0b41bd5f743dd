/*
 * Fills a text title gutter with the model's text and color, a coachmark pulse and an optional
 * icon resource. The pulse and icon are updated on every populate.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterTextBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class TextGutterItem(model: TextGutterModel)
    : BaseSubComponent<TextGutterItem, TextGutterModel>(model) {
    private val binding by AutoComponentViewBinding(this) { TitleGutterTextBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.title_gutter_text

    override fun onPopulateView() = with(binding) {
        // Without text, the view keeps whatever text and color it already had, since nothing
        // clears them here.
        if (model.hasText()) {
            titleText.text = model.text
            titleText.setTextColor(model.textColor)
        }
        textPulse.visible(model.showCoachmark)
        if (model.showCoachmark) {
            textPulse.start()
        } else {
            textPulse.stop()
        }
        avatarIcon.visible(model.iconImage != null)
        // When iconImage is null, the icon is hidden by the line above and 0 is passed as the
        // resource id.
        avatarIcon.setImageResource(model.iconImage ?: 0)
    }

    override fun onRenderLayout() {
        /* ignore */
    }
}
