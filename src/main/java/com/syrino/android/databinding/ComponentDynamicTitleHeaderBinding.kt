/*
 * Holds the dynamic title header's views under an AppBarLayout root: back, close and two action
 * buttons, a title, and an expanded set of avatar, badges, context and title texts, plus a
 * divider. inflate builds component_dynamic_title_header and passes the view to bind, which casts
 * the root and looks up thirteen children by id, keeping each as a field.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.syrino.android.R
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView

/** The views of component_dynamic_title_header.xml. */
class ComponentDynamicTitleHeaderBinding private constructor(
    private val rootView: AppBarLayout,
    @JvmField val barLayout: LinearLayout,
    @JvmField val backButton: TextView,
    @JvmField val title: CustomTextView,
    @JvmField val secondaryButton: TextView,
    @JvmField val primaryButton: TextView,
    @JvmField val closeButton: TextView,
    @JvmField val avatarAndTagLayout: LinearLayout,
    @JvmField val avatar: AsyncCircularImageView,
    @JvmField val topBadge: BadgeView,
    @JvmField val expandedContext: CustomTextView,
    @JvmField val expandedTitle: CustomTextView,
    @JvmField val bottomBadge: BadgeView,
    @JvmField val divider: View,
) : ViewBinding {
    override fun getRoot(): AppBarLayout = rootView

    companion object {
        /**
         * With attachToParent true the inflater returns the parent, so bind casts that parent to
         * AppBarLayout and searches it for the ids.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_dynamic_title_header, parent, attachToParent))

        /**
         * Arguments run in order, so the AppBarLayout cast happens before any lookup; title and
         * expandedTitle come from different ids.
         */
        @JvmStatic
        fun bind(view: View) = ComponentDynamicTitleHeaderBinding(
            view as AppBarLayout,
            view.findViewById(R.id.bar_layout),
            view.findViewById(R.id.back_button),
            view.findViewById(R.id.title),
            view.findViewById(R.id.secondary_button),
            view.findViewById(R.id.primary_button),
            view.findViewById(R.id.close_button),
            view.findViewById(R.id.avatar_and_tag_layout),
            view.findViewById(R.id.avatar),
            view.findViewById(R.id.top_badge),
            view.findViewById(R.id.expanded_context),
            view.findViewById(R.id.expanded_title),
            view.findViewById(R.id.bottom_badge),
            view.findViewById(R.id.divider),
        )
    }
}
