package com.syrino.android.features.welcomechecklist.components

import android.view.View
import app.handlers.DispatchingAction
import com.syrino.android.R
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/** Tells the user what the welcome checklist is for; a tap dismisses it for good. */
class WelcomeDetailComponent(model: TextModel) : BaseComponent<WelcomeDetailComponent, TextModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_text

    override fun onInitializeLayout(view: View) {
        setOnClickListener(DispatchingAction(this, 16))
    }

    override fun onPopulateView() = (rootView as CustomTextView).setTextAsHtml(model.html)

    override fun onRenderLayout() {}
}
