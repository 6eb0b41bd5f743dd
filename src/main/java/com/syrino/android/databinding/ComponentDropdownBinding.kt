/*
 * Holds the dropdown's root and its selected text view; inflate builds component_dropdown and
 * passes it to bind, which finds the text by id.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of component_dropdown.xml. */
class ComponentDropdownBinding private constructor(
    private val rootView: View,
    @JvmField val selectedText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true, bind gets the parent back and searches it for the id.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_dropdown, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = ComponentDropdownBinding(view, view.findViewById(R.id.selected_text))
    }
}
