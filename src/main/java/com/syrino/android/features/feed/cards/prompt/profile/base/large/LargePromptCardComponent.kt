/*
 * Binds a LargeIndividualPromptCard into component_prompt_card. Binder claims those cards, sets
 * card and calls renderAndPopulate, and onPopulateView then fills the views from it. Whether the
 * prompt is complete picks the PromptCardBinder code for the subtitle. It also picks which of the
 * action text and the button may show.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large

import android.view.View
import android.widget.TextView
import app.ui.actions2.PromptCardBinder
import com.syrino.android.R
import com.syrino.android.extensions.visible
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.ButtonView
import com.syrino.android.ui.views.CustomTextView

/** A large profile prompt: its title, then its subtitle and action as the prompt is complete or not. */
class LargePromptCardComponent(model: ContainerModel) : BaseComponent<LargePromptCardComponent, ContainerModel>(model) {
    /**
     * Must be set before populating; Binder sets it, and reading it earlier throws.
     */
    lateinit var card: LargeIndividualPromptCard

    override fun getLayoutResource(): Int = R.layout.component_prompt_card

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        val complete = card.prompt.isComplete
        rootView.findViewById<TextView>(R.id.prompt_title).text = card.title.get(viewContext)
        val subtitle = rootView.findViewById<CustomTextView>(R.id.prompt_subtitle)
        val action = rootView.findViewById<CustomTextView>(R.id.prompt_action)
        val button = rootView.findViewById<ButtonView>(R.id.prompt_button)
        PromptCardBinder(card, if (complete) 0 else 2)(subtitle)
        // At most one of the two shows: a complete prompt with an action shows the text, bound
        // with code 1, and hides the button; an incomplete prompt without an action hides both.
        val hasAction = complete && card.completeSecondaryAction != null
        val hasButton = !complete && card.incompleteSecondaryAction != null
        action.visible(hasAction)
        button.visible(hasButton)
        if (hasAction) PromptCardBinder(card, 1)(action)
        if (hasButton) PromptCardBinder(card, 3)(button)
    }

    override fun onRenderLayout() {}

    object Binder : ComponentBinder<FeedCard> {
        override fun canBind(data: FeedCard) = data is LargeIndividualPromptCard

        /**
         * The ContainerModel carries nothing here; the card itself is set in populateComponent.
         */
        override fun createComponent() = LargePromptCardComponent(ContainerModel())

        override fun populateComponent(component: BaseComponent<*, *>, data: FeedCard) {
            (component as LargePromptCardComponent).card = data as LargeIndividualPromptCard
            component.renderAndPopulate()
        }
    }
}
