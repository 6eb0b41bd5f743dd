/*
 * Holds a checklist item's root and its check box, found by id in bind; with no inflate method, it
 * binds only views built elsewhere.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.CheckBox
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of component_checklist_item.xml. */
class ComponentChecklistItemBinding private constructor(
    private val rootView: View,
    @JvmField val checkbox: CheckBox,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentChecklistItemBinding(view, view.findViewById(R.id.checkbox))
    }
}
