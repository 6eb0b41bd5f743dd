package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.lambdas.DropdownDismissListener
import app.lambdas.DropdownItemResponder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentDropdownBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A field that shows the chosen entry; a tap opens the list of entries, and choosing one closes it. */
class DropdownComponent(model: DropdownModel) : BaseComponent<DropdownComponent, DropdownModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentDropdownBinding.bind(it) }

    /** The open list, or null while it is closed. */
    var popupWindow: PopupWindow? = null

    override fun getLayoutResource(): Int = R.layout.component_dropdown

    override fun onInitializeLayout(view: View) {}

    override fun onClick() {
        if (popupWindow != null) return
        val list = LinearLayout(viewContext).apply { orientation = LinearLayout.VERTICAL }
        val item = DropdownItemResponder(this, model.renderer, if (model.rendersComponents) 0 else 1)
        model.entries.forEachIndexed { index, entry ->
            val view = item.accept(entry, list, index == model.selectedIndex) as View
            view.setOnClickListener { choose(index) }
        }
        popupWindow = PopupWindow(list, rootView.width, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setOnDismissListener(DropdownDismissListener(this@DropdownComponent))
            showAsDropDown(rootView)
        }
    }

    private fun choose(index: Int) {
        model.selectedIndex = index
        model.markDirty()
        popupWindow?.dismiss()
        model.onEntrySelected(model.selectedItem)
    }

    /** Adds an entry drawn by a component to the open list. */
    fun renderComponentItem(component: BaseComponent<*, *>, parent: ViewGroup): View =
        component.createView(LayoutInflater.from(parent.context), parent).also(parent::addView)

    /** Adds an entry's label to the open list, marked when it is the chosen one. */
    fun renderDataItem(text: String, parent: ViewGroup, isSelected: Boolean): View =
        (LayoutInflater.from(parent.context).inflate(R.layout.dropdown_item, parent, false) as TextView).also {
            it.text = text
            it.isSelected = isSelected
            parent.addView(it)
        }

    override fun onPopulateView() {
        binding.selectedText.text = model.selectedItem?.let { model.renderer.accept(it) as? String } ?: model.hint
    }

    override fun onRenderLayout() {}
}
