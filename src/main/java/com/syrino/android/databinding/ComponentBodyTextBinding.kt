/*
 * Wraps body text whose layout is a single CustomTextView, so the root is the only view; bind
 * casts the given view to it.
 */
package com.syrino.android.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.syrino.android.ui.views.CustomTextView

/** The views of component_text.xml. */
class ComponentBodyTextBinding private constructor(
    private val rootView: CustomTextView,
) : ViewBinding {
    override fun getRoot(): CustomTextView = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentBodyTextBinding(
            view as CustomTextView,
        )
    }
}
