/*
 * Binds an existing component_search_initial_state_header hierarchy, exposing its header
 * container, icon, main text and description text. bind looks up all four by id beneath the view
 * passed in, which stays untyped as the root; callers inflate the layout themselves since there is
 * no inflate factory.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of component_search_initial_state_header.xml. */
class ComponentSearchInitialStateHeaderBinding private constructor(
    private val rootView: View,
    @JvmField val headerContainer: View,
    @JvmField val icon: ImageView,
    @JvmField val mainText: TextView,
    @JvmField val descriptionText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSearchInitialStateHeaderBinding(view, view.findViewById(R.id.header_container),
            view.findViewById(R.id.icon), view.findViewById(R.id.main_text), view.findViewById(R.id.description_text))
    }
}
