package com.syrino.android.features.feed.components.events

import android.view.View
import app.ui.actions2.ClickActionListener
import com.syrino.android.data.models.Event
import com.syrino.android.ui.components.ModelTextComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An event's title and the user's answer to it; a tap answers it again. */
class EventInfoComposite(model: Model) : ModelTextComponent<EventInfoComposite, EventInfoComposite.Model>(model) {
    class Model(val event: Event) : BaseComponentModel<Model>() {
        /** The event's state changed, such as the user's answer: it is drawn again. */
        fun signalStateChanged() = markDirty()
    }

    /** The event, which handles the answers given here. */
    fun rsvpHandler(): Event = model.event

    override fun onInitializeLayout(view: View) = view.setOnClickListener(ClickActionListener(this, 3))

    override fun text() = model.event.response.getDisplayString()
}
