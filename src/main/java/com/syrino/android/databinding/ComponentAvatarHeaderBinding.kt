/*
 * Holds the avatar header's root with its circular avatar image and title; inflate builds
 * component_avatar_header and hands it to bind, which finds both by id.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.CustomTextView

/** The views of component_avatar_header.xml. */
class ComponentAvatarHeaderBinding private constructor(
    private val rootView: View,
    @JvmField val avatar: AsyncCircularImageView,
    @JvmField val title: CustomTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true, LayoutInflater returns the parent instead of the new layout,
         * so bind then searches the parent for the ids.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_avatar_header, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = ComponentAvatarHeaderBinding(
            view,
            view.findViewById(R.id.avatar),
            view.findViewById(R.id.title),
        )
    }
}
