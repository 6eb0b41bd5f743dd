/*
 * A text view made for one card: init writes the prompt's complete subtitle and sets a click that
 * runs ActionDispatcher with this view. handleClick removes the view's card through its prompt
 * set, which dismisses it.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small.complete

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import app.actions.ActionDispatcher
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard

/** A small prompt once answered: its thanks; a tap takes the card out of the feed. */
class SmallCompletePromptView(context: Context, val card: SmallIndividualPromptCard) : AppCompatTextView(context) {
    init {
        populateFromPrompt(card)
        setOnClickListener { ActionDispatcher(this, 26).run() }
    }

    /**
     * Can be called again to refresh the text from another card; the card field stays the same.
     */
    fun populateFromPrompt(card: SmallIndividualPromptCard) {
        text = card.prompt.completeSubtitle
    }

    companion object {
        @JvmStatic
        fun handleClick(view: SmallCompletePromptView) = view.card.promptSet.dynamicRemovePrompt(view.card)
    }
}
