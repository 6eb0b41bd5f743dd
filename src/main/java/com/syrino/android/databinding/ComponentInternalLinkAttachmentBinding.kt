package com.syrino.android.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.EmbeddedLinkView

/** The views of component_embedded_link.xml and its small form, which the link attachment layouts alias. */
class ComponentInternalLinkAttachmentBinding private constructor(
    private val rootView: View,
    @JvmField val embeddedLinkView: EmbeddedLinkView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentInternalLinkAttachmentBinding(view, view.findViewById(R.id.embedded_link_view))
    }
}
