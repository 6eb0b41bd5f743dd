/*
 * Binds a layout whose root is an AsyncCircularImageView, so the root is the only view it exposes.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.AsyncCircularImageView

/** The views of title_gutter_avatar.xml. */
class TitleGutterAvatarBinding private constructor(
    private val rootView: AsyncCircularImageView,
) : ViewBinding {
    /**
     * Returning the image type lets callers load into it without a cast.
     */
    override fun getRoot(): AsyncCircularImageView = rootView

    companion object {
        /**
         * When attachToParent is true, the inflater returns the parent, and bind's cast then
         * succeeds only if that parent is itself an AsyncCircularImageView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.title_gutter_avatar, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = TitleGutterAvatarBinding(
            view as AsyncCircularImageView,
        )
    }
}
