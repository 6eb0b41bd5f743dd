/*
 * Gives typed access to a switch row's five views: a label, a frame layout, a Switch, a
 * ToggleButtonView and a ProgressBar spinner. inflate builds the layout and calls bind, which
 * resolves every id once against the given view, so callers can show either toggle or the spinner
 * without searching again.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Switch
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.ToggleButtonView

/** The views of component_switch.xml. */
class ComponentSwitchBinding private constructor(
    private val rootView: View,
    @JvmField val text: CustomTextView,
    @JvmField val switchLayout: FrameLayout,
    @JvmField val switchButton: Switch,
    @JvmField val toggleButton: ToggleButtonView,
    @JvmField val spinner: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * If attachToParent is true and parent is non-null, the inflater returns the parent, so
         * bind roots the binding there and searches the parent's whole subtree.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_switch, parent, attachToParent))

        /**
         * The arguments follow the constructor's order, so adding a view means adding it in the
         * same place in both lists.
         */
        @JvmStatic
        fun bind(view: View) = ComponentSwitchBinding(
            view,
            view.findViewById(R.id.text),
            view.findViewById(R.id.switch_layout),
            view.findViewById(R.id.switch_button),
            view.findViewById(R.id.toggle_button),
            view.findViewById(R.id.spinner),
        )
    }
}
