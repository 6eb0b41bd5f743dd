/*
 * Gives an image dialog typed access to its image, a loading spinner and a close button. inflate
 * creates the layout and passes it to bind, which resolves all three ids once against the given
 * view, so the dialog can load the image and close through the binding.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of view_image_dialog.xml. */
class ViewImageDialogBinding private constructor(
    private val rootView: View,
    @JvmField val image: ImageView,
    @JvmField val spinner: ProgressBar,
    @JvmField val closeButton: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true and a non-null parent, the parent is bound and kept as the
         * root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.view_image_dialog, parent, attachToParent))

        /**
         * The ids are passed in the constructor's order: image, spinner, then close button.
         */
        @JvmStatic
        fun bind(view: View) = ViewImageDialogBinding(
            view, view.findViewById(R.id.image), view.findViewById(R.id.spinner), view.findViewById(R.id.close_button)
        )
    }
}
