/*
 * Binds component_post_checklist: a post title text plus a nested checklist item binding. bind
 * finds the title by id, then builds the nested binding by passing
 * ComponentChecklistItemBinding.bind the view with id checkbox_layout.
 */
package com.syrino.android.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of component_post_checklist.xml. */
class ComponentPostChecklistBinding private constructor(
    private val rootView: View,
    @JvmField val postTitle: CustomTextView,
    @JvmField val checkboxLayout: ComponentChecklistItemBinding,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentPostChecklistBinding(
            view,
            view.findViewById(R.id.post_title),
            ComponentChecklistItemBinding.bind(view.findViewById(R.id.checkbox_layout)),
        )
    }
}
