/*
 * Holds the composer toolbar's hashtag and mention buttons and its suggestions recycler under one
 * root, each looked up by id once in bind so callers use fields instead of repeated searches.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R

/** The views of component_composer_toolbar.xml. */
class ComponentComposerToolbarBinding private constructor(
    private val rootView: View,
    @JvmField val hashtagButton: TextView,
    @JvmField val mentionButton: TextView,
    @JvmField val suggestionsRecycler: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentComposerToolbarBinding(view, view.findViewById(R.id.hashtag_button), view.findViewById(R.id.mention_button),
            view.findViewById(R.id.suggestions_recycler))
    }
}
