/*
 * Binds an existing component_plan_link_small_attachment hierarchy, exposing its EmbeddedLinkView;
 * there is no inflate factory.
 */
package com.syrino.android.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.EmbeddedLinkView

/** The views of component_plan_link_small_attachment.xml. */
class ComponentPlanLinkSmallAttachmentBinding private constructor(
    private val rootView: View,
    @JvmField val embeddedLinkSmallView: EmbeddedLinkView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The field embeddedLinkSmallView is filled from the id embedded_link_view, so the id and
         * the field name differ.
         */
        @JvmStatic
        fun bind(view: View) = ComponentPlanLinkSmallAttachmentBinding(view, view.findViewById(R.id.embedded_link_view))
    }
}
