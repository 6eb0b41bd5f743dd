/*
 * Binds a layout whose root is a BadgeView; the root is the only view it exposes, already narrowed
 * to that type.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.BadgeView

/** The views of title_gutter_badge.xml. */
class TitleGutterBadgeBinding private constructor(
    private val rootView: BadgeView,
) : ViewBinding {
    override fun getRoot(): BadgeView = rootView

    companion object {
        /**
         * With attachToParent true, the parent is what bind casts, so the cast succeeds only if
         * the parent is a BadgeView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.title_gutter_badge, parent, attachToParent))

        /**
         * The cast throws ClassCastException for any other kind of view.
         */
        @JvmStatic
        fun bind(view: View) = TitleGutterBadgeBinding(
            view as BadgeView,
        )
    }
}
