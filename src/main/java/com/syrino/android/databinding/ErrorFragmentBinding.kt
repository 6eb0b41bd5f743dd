/*
 * Gives an error screen's message, action button and spinner typed access beside the root. inflate
 * builds the layout and passes it to bind, which resolves all three ids once against the given
 * view, so the screen can swap between the button and the spinner.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of error_fragment.xml. */
class ErrorFragmentBinding private constructor(
    private val rootView: View,
    @JvmField val message: TextView,
    @JvmField val actionButton: Button,
    @JvmField val spinner: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true and a non-null parent, the parent is bound and becomes the
         * root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.error_fragment, parent, attachToParent))

        /**
         * The arguments follow the constructor's order: message, button, then spinner.
         */
        @JvmStatic
        fun bind(view: View) = ErrorFragmentBinding(
            view, view.findViewById(R.id.message), view.findViewById(R.id.action_button), view.findViewById(R.id.spinner)
        )
    }
}
