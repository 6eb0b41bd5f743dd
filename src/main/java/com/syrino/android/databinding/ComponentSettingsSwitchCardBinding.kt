/*
 * Binds the component_settings_switch_card layout, exposing title and description texts and a
 * platform Switch. inflate creates the hierarchy and delegates to bind, which finds the three
 * children by id beneath the given view; callers that already hold an inflated view can call bind
 * directly.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of component_settings_switch_card.xml. */
class ComponentSettingsSwitchCardBinding private constructor(
    private val rootView: View,
    @JvmField val title: CustomTextView,
    @JvmField val description: CustomTextView,
    @JvmField val switchButton: Switch,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_settings_switch_card, parent, attachToParent))

        /**
         * The root remains typed as View since bind never casts it.
         */
        @JvmStatic
        fun bind(view: View) = ComponentSettingsSwitchCardBinding(
            view,
            view.findViewById(R.id.title),
            view.findViewById(R.id.description),
            view.findViewById(R.id.switch_button),
        )
    }
}
