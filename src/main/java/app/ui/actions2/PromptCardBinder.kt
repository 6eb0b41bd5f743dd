/*
 * Fills text or button views from a LargeIndividualPromptCard, with the mode fixed at construction
 * choosing both the view type and which card fields are copied.
 */
package app.ui.actions2

import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.ui.views.ButtonView
import com.syrino.android.ui.views.CustomTextView

/**
 * Binds a part of a [LargeIndividualPromptCard] to a view; [mode] selects which part.
 * Modes 0 to 2 bind a [CustomTextView], any other mode binds a [ButtonView].
 */
class PromptCardBinder(
    val card: LargeIndividualPromptCard,
    val mode: Int
) : Function1<Any?, Unit> {

    /**
     * Modes 0 to 2 cast to CustomTextView and all others to ButtonView, so a view of the other
     * type throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> bindView(p1 as CustomTextView)
            1 -> bindView(p1 as CustomTextView)
            2 -> bindView(p1 as CustomTextView)
            else -> bindView(p1 as ButtonView)
        }
    }

    fun bindView(view: CustomTextView) {
        // Mode 0 sets the complete subtitle, mode 1 the complete secondary action, and any other
        // mode (2 from invoke) the incomplete subtitle and its colour.
        when (mode) {
            0 -> {
                view.text = card.completeSubtitle.get(view.context)
            }
            1 -> {
                // !! throws NullPointerException when the card has no complete secondary action.
                view.actionWithTitle = card.completeSecondaryAction!!
            }
            else -> {
                val context = view.context!!
                view.text = card.incompleteSubtitle.get(context)
                view.setTextColor(card.incompleteSubtitleTextColor)
            }
        }
    }

    private fun bindView(view: ButtonView) {
        view.setButtonFromStyle(ButtonStyle.PROFILE_PROMPT_SECONDARY)
        // !! throws NullPointerException when the card has no incomplete secondary action.
        view.actionWithTitle = card.incompleteSecondaryAction!!
    }
}
