/*
 * Holds typed references to the blocks container, fade-out view and see-more button of the
 * component_html_blocks layout. Both factory methods end in bind, which looks each child up by id
 * beneath the view it is given.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.ButtonView

/** The views of component_html_blocks.xml. */
class ComponentHtmlBlocksBinding private constructor(
    private val rootView: View,
    @JvmField val blocksContainer: LinearLayout,
    @JvmField val fadeOut: View,
    @JvmField val seeMore: ButtonView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * When attachToParent is true and parent is non-null, LayoutInflater returns the parent
         * itself, so bind searches from there.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_html_blocks, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = ComponentHtmlBlocksBinding(
            view,
            view.findViewById(R.id.blocks_container),
            view.findViewById(R.id.fade_out),
            view.findViewById(R.id.see_more),
        )
    }
}
