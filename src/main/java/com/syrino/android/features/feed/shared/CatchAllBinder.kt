/*
 * Fallback binder that accepts any feed card and shows a placeholder naming the card's class and
 * ID, with a dismiss action wired to that card.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.UnimplementedModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class CatchAllBinder : ComponentBinder<FeedCard> {
    /**
     * Returns true for every card, so this binder matches any input.
     */
    override fun canBind(data: FeedCard): Boolean = true

    override fun createComponent(): BaseComponent<*, *> {
        return UnimplementedComponent(UnimplementedModel())
    }

    /**
     * The cast below assumes the component came from createComponent; any other type throws
     * ClassCastException.
     */
    override fun populateComponent(component: BaseComponent<*, *>, data: FeedCard) {
        (component as UnimplementedComponent).model.run {
            message = MNString.fromString("Unbound Card: ${data.javaClass.simpleName} (ID: ${data.id})")
            // Dismisses the card this placeholder stands for
            onDismissClicked = { data.dismiss() }
        }
    }

    override fun toString(): String = "Feed: Catch All"
}
