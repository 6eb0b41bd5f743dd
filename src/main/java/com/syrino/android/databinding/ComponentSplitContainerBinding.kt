/*
 * Keeps a side-by-side pair of frame containers together with the root of their layout. inflate
 * creates the view tree and passes it to bind, which finds the left and right containers by id so
 * callers can place content into each side.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of component_split_container.xml. */
class ComponentSplitContainerBinding private constructor(
    private val rootView: View,
    @JvmField val leftContainer: FrameLayout,
    @JvmField val rightContainer: FrameLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true, the inflater returns the parent, and that parent becomes the
         * binding's root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_split_container, parent, attachToParent))

        /**
         * findViewById searches the view and its descendants, so both containers must sit inside
         * the view passed in.
         */
        @JvmStatic
        fun bind(view: View) = ComponentSplitContainerBinding(
            view,
            view.findViewById(R.id.left_container),
            view.findViewById(R.id.right_container),
        )
    }
}
