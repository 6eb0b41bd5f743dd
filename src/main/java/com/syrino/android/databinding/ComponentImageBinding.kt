/*
 * Gives typed access to the component_image layout, whose root is itself the IconView, so the
 * binding has no child fields.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.IconView

/** The views of component_image.xml. */
class ComponentImageBinding private constructor(
    private val rootView: IconView,
) : ViewBinding {
    override fun getRoot(): IconView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_image, parent, attachToParent))

        /**
         * The cast throws ClassCastException if the view passed in is not an IconView.
         */
        @JvmStatic
        fun bind(view: View) = ComponentImageBinding(
            view as IconView,
        )
    }
}
