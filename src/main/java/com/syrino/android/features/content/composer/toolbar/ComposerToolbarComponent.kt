/*
 * Holds the composer toolbar's hashtag and mention buttons and a suggestions list served by two
 * adapters that share one base. A button click updates the model's toggles and the draft's
 * keyword, selects or clears the buttons, then runs a DeferredAction. Each adapter's beginSearch
 * loads candidates from the server, keeps those that start with the keywords, and replaces its
 * rows. A tapped row rewrites model.draftPost.content and marks the model dirty.
 */
package com.syrino.android.features.content.composer.toolbar

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.actions.DeferredAction
import com.syrino.android.R
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.databinding.ComponentComposerToolbarBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogUtil

/**
 * The composer's toolbar: # and @ suggest the space's hashtags or the network's members that start
 * with the word being typed; a suggestion picked completes that word in the draft.
 */
class ComposerToolbarComponent(model: ComposerToolbarModel) : BaseComponent<ComposerToolbarComponent, ComposerToolbarModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentComposerToolbarBinding.bind(it) }
    val hashtagAdapter = HashtagAdapter()
    val mentionAdapter = MentionAdapter()

    override fun getLayoutResource(): Int = R.layout.component_composer_toolbar

    override fun onInitializeLayout(view: View) {
        binding.suggestionsRecycler.layoutManager = LinearLayoutManager(viewContext)
        // Each button flips its own toggle and always switches the other off, so a click leaves at
        // most one kind of suggestion on.
        binding.hashtagButton.setOnClickListener { suggest(hashtags = !model.hashtagsToggled, mentions = false) }
        binding.mentionButton.setOnClickListener { suggest(hashtags = false, mentions = !model.mentionsToggled) }
    }

    private fun suggest(hashtags: Boolean, mentions: Boolean) {
        model.hashtagsToggled = hashtags
        model.mentionsToggled = mentions
        // The keyword is the text after the last space, with leading # and @ stripped: "nice #Sun"
        // gives "Sun". With no space, the whole content is used.
        model.draftPost.suggestionsQuery.keywords = model.draftPost.content.substringAfterLast(' ').trimStart('#', '@')
        toggleHashtags(hashtags)
        toggleMentions(mentions)
        DeferredAction(this, model.draftPost.content.length, 5).run()
    }

    fun showSuggestions(show: Boolean) = binding.suggestionsRecycler.visible(show)

    fun toggleHashtags(on: Boolean) {
        binding.hashtagButton.isSelected = on
    }

    fun toggleMentions(on: Boolean) {
        binding.mentionButton.isSelected = on
    }

    override fun onPopulateView() {}

    override fun onRenderLayout() {}

    /** Suggestions, one row each; a tap puts the one picked in the draft. */
    abstract inner class SuggestionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        protected var suggestions = emptyList<String>()

        protected abstract fun pick(suggestion: String)

        override fun getItemCount() = suggestions.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder.itemView as TextView) {
            text = suggestions[position]
            setOnClickListener { pick(suggestions[position]) }
        }

        /**
         * Swaps in the new list and redraws every row.
         */
        protected fun show(found: List<String>) {
            suggestions = found
            notifyDataSetChanged()
        }
    }

    /** The space's hashtags that start with the keywords; the one picked follows the draft's text before its word. */
    inner class HashtagAdapter : SuggestionsAdapter() {
        /**
         * The text kept before the hashtag; pick writes it back ahead of the chosen tag.
         */
        private var prefix = ""

        fun beginSearch(keywords: String, prefix: String) {
            this.prefix = prefix
            // Loads all of the space's hashtags on every search, then filters them here, ignoring
            // case; empty keywords keep every tag, and each tag shown gains a leading #.
            launchRequest({ NetworkPresenter.getSpaceHashtags(model.spaceId) }, { hashtags ->
                show(hashtags.items.map { it.name }.filter { it.startsWith(keywords, true) }.map { "#$it" })
            }, DialogUtil::showError)
        }

        override fun pick(suggestion: String) {
            // Replaces the whole draft: prefix "Good day " and "#sun" give "Good day #sun ", with
            // the trailing space ready for the next word.
            model.draftPost.content = "$prefix$suggestion "
            model.markDirty()
        }
    }

    /** The network's members whose name starts with the keywords; the one picked is mentioned at the draft's end. */
    inner class MentionAdapter : SuggestionsAdapter() {
        fun beginSearch(keywords: String) = launchRequest({ NetworkPresenter.getMembers(null, "all") }, { members ->
            show(members.items.map { "${it.firstName} ${it.lastName}" }.filter { it.startsWith(keywords, true) }.map { "@$it" })
        }, DialogUtil::showError)

        override fun pick(suggestion: String) {
            val content = model.draftPost.content
            // Cuts the draft at its last @ and appends the pick, so "hi @jo" becomes "hi @Jo Smith
            // ". With no @, lastIndexOf gives -1, which is coerced to 0, so the whole draft
            // becomes the mention.
            model.draftPost.content = content.substring(0, content.lastIndexOf('@').coerceAtLeast(0)) + "$suggestion "
            model.markDirty()
        }
    }
}
