/*
 * Binds the component_settings_switch layout, a label text and a platform Switch. inflate builds
 * the hierarchy and passes it to bind, which finds both children by id beneath that view and keeps
 * it as the root.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of component_settings_switch.xml. */
class ComponentSettingsSwitchBinding private constructor(
    private val rootView: View,
    @JvmField val label: CustomTextView,
    @JvmField val switchButton: Switch,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * If parent is non-null and attachToParent true, the inflater returns parent and bind
         * searches from it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_settings_switch, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = ComponentSettingsSwitchBinding(
            view,
            view.findViewById(R.id.label),
            view.findViewById(R.id.switch_button),
        )
    }
}
