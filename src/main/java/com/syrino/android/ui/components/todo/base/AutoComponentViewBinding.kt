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
    private var binding: T? = null
    private var boundView: View? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val rootView = component.rootView
        if (boundView !== rootView) {
            binding = bind(rootView)
            boundView = rootView
        }
        return binding!!
    }
}
