/*
 * Holds the badge flow's root with its badges row and its more and see-all buttons; inflate reads
 * component_badge_flow and passes the view to bind, which finds each child by id.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of component_badge_flow.xml. */
class ComponentBadgeFlowBinding private constructor(
    private val rootView: View,
    @JvmField val badges: LinearLayout,
    @JvmField val moreButton: TextView,
    @JvmField val seeAllButton: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_badge_flow, parent, attachToParent))

        /**
         * The given view is kept as root without a cast, so any view type holding these ids can be
         * bound.
         */
        @JvmStatic
        fun bind(view: View) = ComponentBadgeFlowBinding(
            view,
            view.findViewById(R.id.badges),
            view.findViewById(R.id.more_button),
            view.findViewById(R.id.see_all_button),
        )
    }
}
