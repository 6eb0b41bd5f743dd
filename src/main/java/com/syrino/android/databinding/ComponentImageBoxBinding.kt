/*
 * Binds the component_image_box layout: a FrameLayout root holding an IconView and a play icon.
 * bind casts the root and finds the two children by id under it.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.IconView

/** The views of component_image_box.xml. */
class ComponentImageBoxBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val image: IconView,
    @JvmField val playIcon: ImageView,
    @JvmField val imageBox: FrameLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_image_box, parent, attachToParent))

        /**
         * imageBox and rootView receive the same FrameLayout, so both fields name one view; the
         * cast fails with ClassCastException on any other root type.
         */
        @JvmStatic
        fun bind(view: View) = ComponentImageBoxBinding(
            view as FrameLayout,
            view.findViewById(R.id.image),
            view.findViewById(R.id.play_icon),
            view,
        )
    }
}
