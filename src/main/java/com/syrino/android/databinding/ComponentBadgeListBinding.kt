/*
 * Wraps the badge list layout, whose root LinearLayout is its only view; inflate builds
 * component_badge_list and bind casts the result.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of component_badge_list.xml. */
class ComponentBadgeListBinding private constructor(
    private val rootView: LinearLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * With attachToParent true the inflater returns the parent, so the cast in bind then needs
         * that parent to be a LinearLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_badge_list, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = ComponentBadgeListBinding(
            view as LinearLayout,
        )
    }
}
