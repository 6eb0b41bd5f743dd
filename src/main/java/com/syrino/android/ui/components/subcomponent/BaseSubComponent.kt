package com.syrino.android.ui.components.subcomponent

import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

import android.view.View

/** A component that is a part of a larger one, such as an item in a title bar's gutter. */
abstract class BaseSubComponent<C : BaseSubComponent<C, M>, M : BaseComponentModel<M>>(model: M) : BaseComponent<C, M>(model) {
    override fun onInitializeLayout(view: View) {}
}
