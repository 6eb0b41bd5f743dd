/*
 * Holds a dismiss icon and a debug message text from one layout, alongside the layout's root.
 * inflate creates the tree and passes it to bind, which looks up both views by id, so callers can
 * set the message and react to the icon.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of component_unimplemented.xml. */
class ComponentUnimplementedBinding private constructor(
    private val rootView: View,
    @JvmField val dismissIcon: ImageView,
    @JvmField val debugMessage: CustomTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true and a non-null parent, bind receives the parent, searches it,
         * and keeps it as the root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_unimplemented, parent, attachToParent))

        /**
         * Each id is resolved from the given view downward.
         */
        @JvmStatic
        fun bind(view: View) = ComponentUnimplementedBinding(
            view,
            view.findViewById(R.id.dismiss_icon),
            view.findViewById(R.id.debug_message),
        )
    }
}
