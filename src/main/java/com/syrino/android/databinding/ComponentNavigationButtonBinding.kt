/*
 * Collects the nine child views of the component_navigation_button layout, from the left icon and
 * stacked avatars through title, badges and subtitle to the indicator, spinner and chevron.
 * inflate creates the hierarchy and hands it to bind, which does every lookup once by id beneath
 * the given view so callers use fields afterward instead of searching the tree. The root stays
 * typed as plain View.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IndicatorView
import com.syrino.android.ui.views.StackedAvatarView

/** The views of component_navigation_button.xml. */
class ComponentNavigationButtonBinding private constructor(
    private val rootView: View,
    @JvmField val leftIcon: ImageView,
    @JvmField val avatars: StackedAvatarView,
    @JvmField val title: TextView,
    @JvmField val titleBadge: BadgeView,
    @JvmField val subtitle: CustomTextView,
    @JvmField val badge: BadgeView,
    @JvmField val indicator: IndicatorView,
    @JvmField val spinner: ProgressBar,
    @JvmField val chevron: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true and a non-null parent, the inflater returns parent, so bind
         * searches from the parent rather than the layout's own root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_navigation_button, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = ComponentNavigationButtonBinding(
            view,
            view.findViewById(R.id.left_icon),
            view.findViewById(R.id.avatars),
            view.findViewById(R.id.title),
            view.findViewById(R.id.title_badge),
            view.findViewById(R.id.subtitle),
            view.findViewById(R.id.badge),
            view.findViewById(R.id.indicator),
            view.findViewById(R.id.spinner),
            view.findViewById(R.id.chevron),
        )
    }
}
