package com.syrino.android.app.component.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A text field; focus brings up the keyboard. */
class EditComponent(model: EditModel) : BaseComponent<EditComponent, EditModel>(model) {
    override fun getLayoutResource(): Int = 0

    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View = EditText(inflater.context)

    override fun onInitializeLayout(view: View) {}

    /** Puts the cursor in the field and shows the keyboard. */
    fun onFocusRequested() {
        rootView.requestFocus()
        viewContext.getSystemService(InputMethodManager::class.java).showSoftInput(rootView, 0)
    }

    override fun onPopulateView() {}

    override fun onRenderLayout() {
        rootView.isEnabled = model.isEnabled
    }
}
