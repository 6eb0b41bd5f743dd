/*
 * Holds the avatar detail's root LinearLayout, its description text and its progress spinner,
 * found by id in bind.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of the avatar detail: its text and its spinner. */
class ComponentAvatarDetailBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val avatarDescription: CustomTextView,
    @JvmField val spinnerView: ProgressBar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The root is cast to LinearLayout first, so a root of any other type throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = ComponentAvatarDetailBinding(view as LinearLayout, view.findViewById(R.id.avatar_description), view.findViewById(R.id.spinner_view))
    }
}
