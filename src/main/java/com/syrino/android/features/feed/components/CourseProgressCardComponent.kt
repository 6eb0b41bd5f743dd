/*
 * Builds its root in code as a vertical LinearLayout of two TextViews, progress first and details
 * second. Populating and rendering find them by child index. isAccordionOpen is the only state.
 * openAccordion and closeAccordion set it and re-run onRenderLayout, which shows the details only
 * while it is true.
 */
package com.syrino.android.features.feed.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.actions2.ClickActionListener
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A course's progress, with its details in an accordion that a tap opens and closes. */
class CourseProgressCardComponent(model: Model) : BaseComponent<CourseProgressCardComponent, CourseProgressCardComponent.Model>(model) {
    class Model(val progress: String, val details: String) : BaseComponentModel<Model>()

    var isAccordionOpen = false
        private set
    private val rows get() = rootView as ViewGroup

    override fun getLayoutResource(): Int = 0

    /**
     * The order of the children is what onPopulateView and onRenderLayout depend on, as they read
     * children 0 and 1.
     */
    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context))
        addView(TextView(context))
    }

    override fun onInitializeLayout(view: View) = view.setOnClickListener(ClickActionListener(this, 2))

    override fun onPopulateView() {
        (rows.getChildAt(0) as TextView).text = model.progress
        (rows.getChildAt(1) as TextView).text = model.details
    }

    /**
     * Starts closed, so the details stay hidden until openAccordion runs.
     */
    override fun onRenderLayout() = rows.getChildAt(1).visible(isAccordionOpen)

    fun openAccordion(animate: Boolean) = toggleAccordion(true)

    fun closeAccordion(animate: Boolean) = toggleAccordion(false)

    private fun toggleAccordion(open: Boolean) {
        isAccordionOpen = open
        onRenderLayout()
    }
}
