/*
 * Binds a layout whose root is an ImageView; callers get it already typed, with no child lookups.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of title_gutter_icon.xml. */
class TitleGutterIconBinding private constructor(
    private val rootView: ImageView,
) : ViewBinding {
    override fun getRoot(): ImageView = rootView

    companion object {
        /**
         * With attachToParent true, bind casts the parent, so the cast succeeds only if the parent
         * is an ImageView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.title_gutter_icon, parent, attachToParent))

        /**
         * The cast throws for any view that is not an ImageView.
         */
        @JvmStatic
        fun bind(view: View) = TitleGutterIconBinding(
            view as ImageView,
        )
    }
}
