/*
 * Holds a progress bar and its accompanying text from one layout, next to the root. inflate
 * creates the tree and passes it to bind, which finds both views by id once, so callers can update
 * the bar and the text together.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of component_welcome_progress.xml. */
class ComponentWelcomeProgressBinding private constructor(
    private val rootView: View,
    @JvmField val progressBar: ProgressBar,
    @JvmField val progressText: CustomTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * When attachToParent is true, the inflater returns the parent, which is then what gets
         * searched and kept as the root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.component_welcome_progress, parent, attachToParent))

        /**
         * progress_bar and progress_text must both be inside the given view, since the search only
         * goes downward from it.
         */
        @JvmStatic
        fun bind(view: View) = ComponentWelcomeProgressBinding(
            view,
            view.findViewById(R.id.progress_bar),
            view.findViewById(R.id.progress_text),
        )
    }
}
