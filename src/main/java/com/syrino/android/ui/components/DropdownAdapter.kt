/*
 * Turns each dropdown entry into a row, using the component's model for the label and for which
 * row is marked.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.syrino.android.R

/** A dropdown's entries as list rows: each entry's label, the chosen one marked. */
class DropdownAdapter(private val component: DropdownComponent, context: Context, entries: List<Any?>) :
    ArrayAdapter<Any?>(context, R.layout.dropdown_item, entries) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply {
            // A renderer result that is not a String becomes null text.
            text = component.model.renderer.accept(getItem(position)) as? String
            // A selectedIndex of -1 marks no row.
            isSelected = position == component.model.selectedIndex
        }
}
