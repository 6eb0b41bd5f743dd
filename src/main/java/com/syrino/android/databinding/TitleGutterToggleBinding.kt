/*
 * Holds a title-bar toggle's icon view together with the layout's root. inflate creates the tree
 * and passes it to bind, which finds the icon by id once, so callers can change it through the
 * binding.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.IconView

/** The views of title_gutter_toggle.xml. */
class TitleGutterToggleBinding private constructor(
    private val rootView: View,
    @JvmField val toggleImage: IconView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * When attachToParent is true, the parent is returned, and it becomes the root that bind
         * searches.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.title_gutter_toggle, parent, attachToParent))

        /**
         * toggle_image must sit inside the view passed in.
         */
        @JvmStatic
        fun bind(view: View) = TitleGutterToggleBinding(
            view,
            view.findViewById(R.id.toggle_image),
        )
    }
}
