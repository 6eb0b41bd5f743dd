/*
 * Holds the avatar bar's root with its recycler and its left and right arrows, each found by id
 * once in bind.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.recycler.MNRecyclerView

/** The views of component_avatar_bar.xml. */
class ComponentAvatarBarBinding private constructor(
    private val rootView: View,
    @JvmField val recycler: MNRecyclerView,
    @JvmField val leftArrow: ImageView,
    @JvmField val rightArrow: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates nothing, so the view passed must already hold these children.
         */
        @JvmStatic
        fun bind(view: View) = ComponentAvatarBarBinding(view, view.findViewById(R.id.recycler), view.findViewById(R.id.left_arrow), view.findViewById(R.id.right_arrow))
    }
}
