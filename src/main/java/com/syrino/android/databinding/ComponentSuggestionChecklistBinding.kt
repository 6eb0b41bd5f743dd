/*
 * Wraps an already-inflated suggestion row, which holds a circular image, a title and an embedded
 * checklist item. It offers no inflate, so callers must first obtain the view and then call bind,
 * which looks up each child by id.
 */
package com.syrino.android.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.CustomTextView

/** The views of component_suggestion_checklist.xml. */
class ComponentSuggestionChecklistBinding private constructor(
    private val rootView: View,
    @JvmField val spaceImage: AsyncCircularImageView,
    @JvmField val suggestionTitle: CustomTextView,
    @JvmField val checkboxLayout: ComponentChecklistItemBinding,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The checkbox row gets its own nested binding: the view found under checkbox_layout is
         * passed to that binding's bind, which resolves its children inside that subtree only.
         */
        @JvmStatic
        fun bind(view: View) = ComponentSuggestionChecklistBinding(
            view,
            view.findViewById(R.id.space_image),
            view.findViewById(R.id.suggestion_title),
            ComponentChecklistItemBinding.bind(view.findViewById(R.id.checkbox_layout)),
        )
    }
}
