package com.syrino.android.ui.components.todo.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A piece of screen built from a layout and drawn from its model: C is the component's own type,
 * M its model's. Marking the model dirty draws the view again.
 */
abstract class BaseComponent<C : BaseComponent<C, M>, M : BaseComponentModel<M>>(val model: M) {

    abstract val layoutResource: Int

    lateinit var rootView: View
        private set

    val viewContext: Context get() = rootView.context

    /** Inflates the layout, sets it up once and draws it from the model. */
    fun createView(inflater: LayoutInflater, parent: ViewGroup? = null): View {
        rootView = inflater.inflate(layoutResource, parent, false)
        onInitializeLayout(rootView)
        model.onDirty = ::renderAndPopulate
        renderAndPopulate()
        return rootView
    }

    fun renderAndPopulate() {
        onPopulateView()
        onRenderLayout()
    }

    /** Sets up the new view once, before it is first drawn. */
    protected abstract fun onInitializeLayout(view: View)

    /** Puts the model's data into the view. */
    protected abstract fun onPopulateView()

    /** Applies the model's look to the view. */
    protected abstract fun onRenderLayout()
}
