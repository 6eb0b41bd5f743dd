/*
 * Binds a layout whose root is a FrameLayout; callers get it already typed, with no child lookups.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of title_gutter_button.xml. */
class TitleGutterButtonBinding private constructor(
    private val rootView: FrameLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * With attachToParent true, bind casts the parent instead of the new layout, so the cast
         * succeeds only if the parent is a FrameLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.title_gutter_button, parent, attachToParent))

        /**
         * The cast throws ClassCastException for any other kind of view.
         */
        @JvmStatic
        fun bind(view: View) = TitleGutterButtonBinding(
            view as FrameLayout,
        )
    }
}
