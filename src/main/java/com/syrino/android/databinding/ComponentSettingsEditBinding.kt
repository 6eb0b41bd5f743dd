/*
 * Binds the component_settings_edit layout: a label, a value text, an EditText for input, and
 * edit, save and cancel buttons typed as TextView. inflate builds the hierarchy and passes it to
 * bind, which finds all six children by id beneath that view.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of component_settings_edit.xml. */
class ComponentSettingsEditBinding private constructor(
    private val rootView: View,
    @JvmField val label: TextView,
    @JvmField val valueText: TextView,
    @JvmField val inputEdit: EditText,
    @JvmField val editButton: TextView,
    @JvmField val saveButton: TextView,
    @JvmField val cancelButton: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true and a non-null parent, LayoutInflater returns parent, so bind
         * searches from it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_settings_edit, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = ComponentSettingsEditBinding(
            view,
            view.findViewById(R.id.label),
            view.findViewById(R.id.value_text),
            view.findViewById(R.id.input_edit),
            view.findViewById(R.id.edit_button),
            view.findViewById(R.id.save_button),
            view.findViewById(R.id.cancel_button),
        )
    }
}
