/*
 * Binds the component_menu_item layout, exposing its title text and right-hand image. inflate
 * builds the hierarchy and delegates to bind, which keeps the root untyped as View and finds both
 * children by id beneath it.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of component_menu_item.xml. */
class ComponentMenuItemBinding private constructor(
    private val rootView: View,
    @JvmField val title: TextView,
    @JvmField val rightItem: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_menu_item, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = ComponentMenuItemBinding(view, view.findViewById(R.id.title), view.findViewById(R.id.right_item))
    }
}
