package com.syrino.android.ui.components.todo.base

import android.view.View
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A component's view binding, made from its root view on first use and again when the view is new. */
class AutoComponentViewBinding<T : ViewBinding>(
    private val component: BaseComponent<*, *>,
    private val bind: (View) -> T,
) : ReadOnlyProperty<Any, T> {
    /** The binding made last; setting one makes it the binding of the current root view. */
    var viewBinding: ViewBinding? = null
        set(value) {
            field = value
            boundView = component.rootView
        }
    private var boundView: View? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        if (boundView !== component.rootView) viewBinding = bind(component.rootView)
        return viewBinding as T
    }
}
