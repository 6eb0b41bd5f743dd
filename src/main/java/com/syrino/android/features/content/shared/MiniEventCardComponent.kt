/*
 * Shows an event's start date and location in two stacked TextViews built in code, with no layout
 * resource. onCreateRootView adds the date view first and the location view second, and `texts`
 * finds them again by that position, so the two must stay in step. `create` makes a tap open the
 * event's post at its current instance.
 */
package com.syrino.android.features.content.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.models.Event
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A small card of an event: its current date and its place; a tap opens the event. */
class MiniEventCardComponent(model: Model) : BaseComponent<MiniEventCardComponent, MiniEventCardComponent.Model>(model) {
    /**
     * `event` is a var, so a different event can be set on the same card.
     */
    class Model(var event: Event) : BaseComponentModel<Model>() {
        /** The welcome checklist's item that the card stands for, if any. */
        var checklistItem: WelcomeChecklistItem? = null
    }

    companion object {
        @JvmStatic
        fun create(event: Event): MiniEventCardComponent = MiniEventCardComponent(Model(event)).apply {
            // The listener reads `model.event` when tapped, so it opens whichever event the model
            // holds at that moment.
            setOnClickListener { ContentController.selectPostId(model.event.id).withInstanceIndex(model.event.currentInstance.index).go() }
        }
    }

    /**
     * Looked up again on every access by child index. Changing the order or type of the children
     * in onCreateRootView breaks these casts.
     */
    private val texts get() = (rootView as ViewGroup).let { listOf(it.getChildAt(0) as TextView, it.getChildAt(1) as TextView) }

    /**
     * There is no layout resource because the view tree comes from onCreateRootView.
     */
    override fun getLayoutResource(): Int = 0

    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply { setTextAppearance(R.style.TextStyle4_Grey1_Bold) })
        addView(TextView(context).apply { setTextAppearance(R.style.TextStyle4_Grey5_Regular) })
    }

    /** Marks the card's checklist item done on the server. */
    fun checkItem() = model.checklistItem?.updateProgress(this, true)

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        val event = model.event
        texts[0].text = TimeWizard.formatSmart(event.currentInstance.startsAt, TimeFormat.Smart.LongDate, viewContext)
        // A null location shows as empty text.
        texts[1].text = event.location.orEmpty()
    }

    override fun onRenderLayout() {}
}
