/*
 * Holds the composer's root LinearLayout with its mention edit text and link spinner, found by id
 * in bind.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.MentionEditText

/** The views of component_composer.xml. */
class ComponentComposerBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val contentEditText: MentionEditText,
    @JvmField val linkSpinner: ProgressBar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The cast runs before either lookup, so a root of another type throws ClassCastException
         * straight away.
         */
        @JvmStatic
        fun bind(view: View) = ComponentComposerBinding(view as LinearLayout, view.findViewById(R.id.content_edit_text), view.findViewById(R.id.link_spinner))
    }
}
