/*
 * Holds a badge view and its count text under one root; inflate creates component_badge_with_count
 * and bind looks up both children by id.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView

/** The views of component_badge_with_count.xml. */
class ComponentBadgeWithCountBinding private constructor(
    private val rootView: View,
    @JvmField val badge: BadgeView,
    @JvmField val count: CustomTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Passing attachToParent true adds the layout to parent and hands the parent to bind, so
         * the ids are searched from there.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_badge_with_count, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = ComponentBadgeWithCountBinding(
            view,
            view.findViewById(R.id.badge),
            view.findViewById(R.id.count),
        )
    }
}
