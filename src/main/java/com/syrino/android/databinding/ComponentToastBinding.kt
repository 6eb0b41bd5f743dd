/*
 * Holds the text view of a toast layout next to its root. inflate creates the layout and passes it
 * to bind, which finds the text by id so callers can set the message directly.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of component_toast.xml. */
class ComponentToastBinding private constructor(
    private val rootView: View,
    @JvmField val toastText: CustomTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true, the parent is returned and bound, so the parent serves as the
         * root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_toast, parent, attachToParent))

        /**
         * toast_text is searched for in the given view and its descendants.
         */
        @JvmStatic
        fun bind(view: View) = ComponentToastBinding(
            view,
            view.findViewById(R.id.toast_text),
        )
    }
}
