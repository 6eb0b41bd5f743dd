package com.syrino.android.ui.components.todo.base

/** A component's data; M is the model's own type. */
abstract class BaseComponentModel<M : BaseComponentModel<M>> {
    internal var onDirty: (() -> Unit)? = null

    /** Tells the component that shows this model to draw it again. */
    fun markDirty() {
        onDirty?.invoke()
    }
}
