/*
 * Binds a layout whose root is a LinearLayout, with no child views to look up.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** The views of component_composite.xml. */
class CompositeContainerBinding private constructor(
    private val rootView: LinearLayout,
) : ViewBinding {
    /**
     * Returning the narrower type lets callers add children without a cast.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The cast throws if the view passed in is not a LinearLayout.
         */
        @JvmStatic
        fun bind(view: View) = CompositeContainerBinding(
            view as LinearLayout,
        )
    }
}
