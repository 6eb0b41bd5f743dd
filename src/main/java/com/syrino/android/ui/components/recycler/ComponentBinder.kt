package com.syrino.android.ui.components.recycler

import com.syrino.android.ui.components.todo.base.BaseComponent

/** Makes and fills the component for the items of a list that it claims. */
interface ComponentBinder<T> {
    fun canBind(data: T): Boolean

    fun createComponent(): BaseComponent<*, *>

    fun populateComponent(component: BaseComponent<*, *>, data: T)
}
