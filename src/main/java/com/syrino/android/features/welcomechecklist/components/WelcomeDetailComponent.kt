/*
 * Renders the model's HTML into the component_text layout, whose root view is cast to
 * CustomTextView when populating. Layout setup binds both the model's close callback and a click
 * on the whole view to actions bound to this component.
 */
package com.syrino.android.features.welcomechecklist.components

import android.view.View
import app.handlers.DispatchingAction
import app.ui.actions2.ClickActionListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.CustomTextView

/** Tells the user what the welcome checklist is for; a tap closes it for good. */
class WelcomeDetailComponent(model: Model) : BaseComponent<WelcomeDetailComponent, WelcomeDetailComponent.Model>(model) {
    class Model(val html: String) : BaseComponentModel<Model>() {
        /**
         * Null until onInitializeLayout sets it, so signalOnCloseButtonClick does nothing before
         * the layout is initialised.
         */
        var onCloseButtonClick: MNAction? = null

        fun signalOnCloseButtonClick() = onCloseButtonClick?.run()
    }

    override fun getLayoutResource(): Int = R.layout.component_text

    override fun onInitializeLayout(view: View) {
        model.onCloseButtonClick = DispatchingAction(this, 16)
        view.setOnClickListener(ClickActionListener(this, 25))
    }

    override fun onPopulateView() = (rootView as CustomTextView).setTextAsHtml(model.html)

    override fun onRenderLayout() {}
}
