/*
 * Shows the advertisement's text through ModelTextComponent, read from the model's text field.
 */
package com.syrino.android.features.feed.cards.prompt.advertisement

import com.syrino.android.ui.components.ModelTextComponent

/** An advertisement card in a feed. */
class AdvertisementPromptComponent(model: AdvertisementPromptModel) : ModelTextComponent<AdvertisementPromptComponent, AdvertisementPromptModel>(model) {
    override fun text() = model.text
}
