/*
 * Holds the collapsible container's root and its expanded container, looked up by id in bind on a
 * view already inflated elsewhere.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of component_collapsible_container.xml. */
class ComponentCollapsibleContainerBinding private constructor(
    private val rootView: View,
    @JvmField val expandedContainer: LinearLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentCollapsibleContainerBinding(view, view.findViewById(R.id.expanded_container))
    }
}
