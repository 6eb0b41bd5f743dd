package com.syrino.android.app.component.searchbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A field where a search term is typed into its model. */
class SearchBarComponent(model: SearchBarModel) : BaseComponent<SearchBarComponent, SearchBarModel>(model) {
    override fun getLayoutResource(): Int = 0

    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View = EditText(inflater.context).apply { setHint(R.string.search) }

    override fun onInitializeLayout(view: View) {
        (view as EditText).doAfterTextChanged { model.searchTerm = it.toString() }
    }

    /** Whether the bar is open for typing: it has the focus. */
    var isExpanded: Boolean
        get() = rootView.hasFocus()
        set(expanded) {
            if (expanded) rootView.requestFocus() else rootView.clearFocus()
        }

    /** Empties the field. */
    fun clear() = (rootView as EditText).setText("")

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
