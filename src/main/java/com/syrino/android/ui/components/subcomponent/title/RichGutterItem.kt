/*
 * Fills a rich title gutter with up to three optional parts: a title, a super-title and an avatar
 * image loaded from a URL. Each part is shown only when its string is non-blank and set to gone
 * otherwise. A pulse animation runs only while the model asks for a coachmark.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterRichBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.load
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class RichGutterItem(model: RichGutterModel)
    : BaseSubComponent<RichGutterItem, RichGutterModel>(model) {
    private val binding by AutoComponentViewBinding(this) { TitleGutterRichBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.title_gutter_rich

    override fun onPopulateView() = with(binding) {
        // Blank covers both empty and whitespace-only strings, so a title of "  " hides the title.
        if (model.title.isNotBlank()) {
            titleLayout.visible()
            titleText.text = model.title
            titleText.setTextColor(model.titleColor)
        } else {
            // The whole title layout is hidden here, not just the text view inside it.
            titleLayout.gone()
        }
        if (model.superTitle.isNotBlank()) {
            superTitleText.visible()
            superTitleText.text = model.superTitle
            superTitleText.setTextColor(model.superTitleColor)
        } else {
            // The super-title has no wrapper layout, so only its text view is hidden.
            superTitleText.gone()
        }
        if (model.avatarUrl.isNotBlank()) {
            avatarIcon.visible()
            avatarIcon.load(model.avatarUrl)
        } else {
            avatarIcon.gone()
        }
        textPulse.visible(model.showCoachmark)
        if (model.showCoachmark) {
            textPulse.start()
        } else {
            textPulse.stop()
        }
    }

    /**
     * All state is applied in onPopulateView, so nothing is left to do at render time.
     */
    override fun onRenderLayout() {
        /* ignore */
    }
}
