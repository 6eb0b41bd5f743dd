/*
 * Gives typed access to the avatar and user-name views of one member row. inflate builds the
 * layout and hands the result to bind, which looks both children up by id once, so callers keep
 * the references instead of searching the tree again.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.AvatarView

/** The views of component_simple_member_list_item.xml. */
class ComponentSimpleMemberListItemBinding private constructor(
    private val rootView: View,
    @JvmField val avatarImage: AvatarView,
    @JvmField val userNameText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * When attachToParent is true and parent is non-null, LayoutInflater returns the parent
         * rather than the new layout, so bind then searches from the parent and uses it as the
         * root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_simple_member_list_item, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = ComponentSimpleMemberListItemBinding(
            view,
            view.findViewById(R.id.avatar_image),
            view.findViewById(R.id.user_name_text),
        )
    }
}
