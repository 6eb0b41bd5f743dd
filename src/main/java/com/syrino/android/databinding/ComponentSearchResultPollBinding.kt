/*
 * Binds an already-inflated component_search_result_poll view, exposing its result-type badge,
 * body, description and support text. bind finds all four by id beneath the view passed in and
 * keeps that view, untyped, as the root.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.BadgeView

/** The views of component_search_result_poll.xml. */
class ComponentSearchResultPollBinding private constructor(
    private val rootView: View,
    @JvmField val resultTypeBadge: BadgeView,
    @JvmField val body: TextView,
    @JvmField val description: TextView,
    @JvmField val supportText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSearchResultPollBinding(view, view.findViewById(R.id.result_type_badge), view.findViewById(R.id.body),
            view.findViewById(R.id.description), view.findViewById(R.id.support_text))
    }
}
