/*
 * Holds one avatar bar item's views: the avatar, the see-more icon, and the first and last name
 * texts, each looked up once by id under the root in bind.
 */
package com.syrino.android.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.R
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.CustomTextView

/** The views of component_avatar_bar_item.xml. */
class ComponentAvatarBarItemBinding private constructor(
    private val rootView: View,
    @JvmField val avatar: AvatarView,
    @JvmField val seeMoreIcon: ShapeableImageView,
    @JvmField val firstNameTextview: CustomTextView,
    @JvmField val lastNameTextview: CustomTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Binds only a view inflated elsewhere, since this class has no inflate method.
         */
        @JvmStatic
        fun bind(view: View) = ComponentAvatarBarItemBinding(view, view.findViewById(R.id.avatar), view.findViewById(R.id.see_more_icon),
            view.findViewById(R.id.first_name_textview), view.findViewById(R.id.last_name_textview))
    }
}
