package com.syrino.android.features.feed.cards.prompt.profile.base

import com.syrino.android.features.feed.models.FeedCard

/** The profile prompts that the feeds show: a prompt taken out leaves every feed at once. */
object ProfilePromptSet {
    @JvmStatic
    fun dynamicRemovePrompt(card: FeedCard) = card.dismiss()
}
