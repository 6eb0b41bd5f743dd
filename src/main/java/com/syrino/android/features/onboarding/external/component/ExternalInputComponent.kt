/*
 * Shows the model's inputText in an EditText. Populating writes the text only when it has changed,
 * and setCursorToEnd moves the selection after the last character.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.View
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalInputComponent(model: ExternalInputModel) : BaseComponent<ExternalInputComponent, ExternalInputModel>(model) {
    private val editText get() = rootView as EditText

    override fun getLayoutResource(): Int = R.layout.component_external_input

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        val text = model.inputText.get(this)
        // setText would reset the cursor and fire text watchers, so it is skipped when the field
        // already shows this text.
        if (editText.text.toString() != text) editText.setText(text)
    }

    override fun onRenderLayout() {}

    fun setCursorToEnd() = editText.setSelection(editText.length())
}
