/*
 * Binds an already-inflated component_search_result_member view, finding its avatar and body text
 * by id beneath the given view; getRoot returns that same view, and callers inflate the layout
 * since no inflate factory exists.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.AvatarView

/** The views of component_search_result_member.xml. */
class ComponentSearchResultMemberBinding private constructor(
    private val rootView: View,
    @JvmField val avatar: AvatarView,
    @JvmField val body: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSearchResultMemberBinding(view, view.findViewById(R.id.avatar), view.findViewById(R.id.body))
    }
}
