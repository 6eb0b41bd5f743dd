/*
 * Binds an already-inflated component_search_result_app_link view, finding its body text and right
 * arrow by id beneath it. With no inflate factory, the caller must inflate the layout and pass its
 * root to bind.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of component_search_result_app_link.xml. */
class ComponentSearchResultAppLinkBinding private constructor(
    private val rootView: View,
    @JvmField val body: TextView,
    @JvmField val rightArrow: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSearchResultAppLinkBinding(view, view.findViewById(R.id.body), view.findViewById(R.id.right_arrow))
    }
}
