/*
 * Binds an already-inflated component_search_result_event view: result-type and space-name badges,
 * a live badge kept as plain View, header and body texts, a support icon and text, a thumbnail and
 * a DordaDorView. bind finds all nine by id beneath the view it receives.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.features.events.components.dordador.DordaDorView
import com.syrino.android.ui.views.BadgeView

/** The views of component_search_result_event.xml. */
class ComponentSearchResultEventBinding private constructor(
    private val rootView: View,
    @JvmField val resultTypeBadge: BadgeView,
    @JvmField val liveBadge: View,
    @JvmField val spaceNameBadge: BadgeView,
    @JvmField val header: TextView,
    @JvmField val body: TextView,
    @JvmField val supportIcon: ImageView,
    @JvmField val supportText: TextView,
    @JvmField val eventThumbnail: ImageView,
    @JvmField val eventDordaDor: DordaDorView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The DordaDorView field comes from the id event_dorda_dor; arguments track the
         * constructor order position by position.
         */
        @JvmStatic
        fun bind(view: View) = ComponentSearchResultEventBinding(view, view.findViewById(R.id.result_type_badge), view.findViewById(R.id.live_badge),
            view.findViewById(R.id.space_name_badge), view.findViewById(R.id.header), view.findViewById(R.id.body), view.findViewById(R.id.support_icon),
            view.findViewById(R.id.support_text), view.findViewById(R.id.event_thumbnail), view.findViewById(R.id.event_dorda_dor))
    }
}
