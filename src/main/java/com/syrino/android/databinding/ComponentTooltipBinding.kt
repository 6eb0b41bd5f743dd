/*
 * Holds the tip text of a tooltip layout together with its root. inflate creates the layout and
 * passes it to bind, which finds the text view by id once, so callers can set the tip text through
 * the binding.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of component_tooltip.xml. */
class ComponentTooltipBinding private constructor(
    private val rootView: View,
    @JvmField val tipText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * When attachToParent is true, the parent becomes the root, because the inflater returns
         * it instead of the new view.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_tooltip, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = ComponentTooltipBinding(
            view,
            view.findViewById(R.id.tip_text),
        )
    }
}
