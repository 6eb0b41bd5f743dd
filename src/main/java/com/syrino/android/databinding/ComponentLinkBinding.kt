/*
 * Gives typed handles to the component_link layout: a ConstraintLayout root with a left image,
 * title and subtitle texts, a right icon and a spinner. inflate creates the hierarchy and passes
 * it to bind; bind casts the root and looks up each child by id beneath it.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView

/** The views of component_link.xml. */
class ComponentLinkBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val leftImage: IconView,
    @JvmField val titleText: CustomTextView,
    @JvmField val subtitleText: CustomTextView,
    @JvmField val rightIcon: ImageView,
    @JvmField val spinner: ProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * If attachToParent is true and parent is non-null, LayoutInflater.inflate returns parent,
         * so that is the view bind casts and searches.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_link, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = ComponentLinkBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.left_image),
            view.findViewById(R.id.title_text),
            view.findViewById(R.id.subtitle_text),
            view.findViewById(R.id.right_icon),
            view.findViewById(R.id.spinner),
        )
    }
}
