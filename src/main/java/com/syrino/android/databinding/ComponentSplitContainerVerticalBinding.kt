/*
 * Keeps a stacked pair of frame containers, top and bottom, together with the root of their
 * layout. inflate creates the tree and passes it to bind, which finds each container by id once,
 * so callers can fill each half directly.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of component_split_container_vertical.xml. */
class ComponentSplitContainerVerticalBinding private constructor(
    private val rootView: View,
    @JvmField val topContainer: FrameLayout,
    @JvmField val bottomContainer: FrameLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * When attachToParent is true and parent is non-null, the parent is what gets bound, and
         * it becomes the root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_split_container_vertical, parent, attachToParent))

        /**
         * Both ids are looked up from the given view downward, and the first match for each id is
         * kept.
         */
        @JvmStatic
        fun bind(view: View) = ComponentSplitContainerVerticalBinding(
            view,
            view.findViewById(R.id.top_container),
            view.findViewById(R.id.bottom_container),
        )
    }
}
