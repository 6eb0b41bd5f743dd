/*
 * Binds the component_shadow layout, whose single named child is the shadow view. inflate builds
 * the hierarchy and passes it to bind, which finds that child by id beneath the view it receives.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of component_shadow.xml. */
class ComponentShadowBinding private constructor(
    private val rootView: View,
    @JvmField val shadow: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_shadow, parent, attachToParent))

        /**
         * The root is stored without a cast, so any View is accepted.
         */
        @JvmStatic
        fun bind(view: View) = ComponentShadowBinding(
            view,
            view.findViewById(R.id.shadow),
        )
    }
}
