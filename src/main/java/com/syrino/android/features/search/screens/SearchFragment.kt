/*
 * Runs a search each time the field's text changes and lists the answer as one body component per
 * found item. The current term lives in the fragment's arguments: search writes it there,
 * onSetupComponents reads it back, and a late answer is kept only if it still matches. Every
 * component added for a search is tracked in results, so the next search can remove it first. An
 * empty term shows a header naming the space instead of querying, and errors go to DialogHelper's
 * error dialog.
 */
package com.syrino.android.features.search.screens

import androidx.core.os.bundleOf
import app.ui.actions2.ClickActionListener
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.features.search.components.SearchInitialStateHeaderComponent
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultFlexSpaceComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.models.SearchInitialStateHeaderModel
import com.syrino.android.features.search.models.SearchResultAppLinkModel
import com.syrino.android.features.search.models.SearchResultArticleModel
import com.syrino.android.features.search.models.SearchResultCommentModel
import com.syrino.android.features.search.models.SearchResultEventModel
import com.syrino.android.features.search.models.SearchResultFlexSpaceModel
import com.syrino.android.features.search.models.SearchResultMemberModel
import com.syrino.android.features.search.models.SearchResultPollModel
import com.syrino.android.features.search.models.SearchResultSimplePostModel
import com.syrino.android.features.search.models.TagTypeData
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogHelper

/**
 * Searches the network as the user types, from the term given: its spaces and members, posts, polls, articles, events, comments
 * and links, each in its result component; a tap opens what was found.
 */
class SearchFragment : BaseSettingsFragment<SearchFragment>() {
    /**
     * Components added for the current search, including the header and the no-results text;
     * clearResults removes exactly these and leaves the search field in place.
     */
    private val results = ArrayList<BaseComponent<*, *>>()
    val viewModel = SearchFragmentModel()

    override fun onSetupComponents() {
        setTitle(R.string.search)
        val term = requireArguments().getString(SEARCH_TERM).orEmpty()
        // With search as the text change handler, each edit starts a new search with the field's
        // full text.
        val field = LegacyEditComponent(viewModel.model.setTitleText(R.string.search).setInputText(term)).setTextChangeHandler(::search)
        addBodyComponent(field)
        // The query comes from the arguments, which keep the last one, not from the view's saved state.
        field.getInputEditText().isSaveEnabled = false
        // Runs once for the starting term; an empty or missing term shows the initial header
        // without a request.
        search(term)
    }

    // An empty query shows what the screen searches, and one that finds nothing says so.
    private fun search(query: String) {
        // Stored before the request, so the check in the success handler compares the answer
        // against the newest query.
        requireArguments().putString(SEARCH_TERM, query)
        // Clears in both branches, so old rows disappear at once, even while the new request is
        // pending.
        clearResults()
        if (query.isEmpty()) {
            val header = SearchInitialStateHeaderModel(getString(R.string.search_spaces), OwnableSpace.get(requireArguments().getLong(SPACE_ID)).name)
            results += show(SearchInitialStateHeaderComponent(header))
            return
        }
        launchRequest({ NetworkPresenter.search(query) }, { found ->
            // The answer to a query typed over since is dropped, however late it comes.
            if (query != requireArguments().getString(SEARCH_TERM)) return@launchRequest
            // Clearing again matters when two requests for the same text are in flight. For
            // example, typing "ab", deleting it and typing "ab" again: both answers pass the check
            // above, and without this the second answer would add its rows after the first's.
            clearResults()
            // Each type reads its matching field with !!: member items need member, article, poll
            // and post items need post, and so on, and a null there throws. Any type not listed,
            // spaces included, is built from item.toSpace().
            found.items.forEach { item ->
                results += when (item.type) {
                    "member" -> show(SearchResultMemberComponent(SearchResultMemberModel(item.member!!, ::open)))
                    "article" -> show(SearchResultArticleComponent(SearchResultArticleModel(TagTypeData(getString(R.string.article)), item.post!!, ::open)))
                    "event" -> show(SearchResultEventComponent(SearchResultEventModel(TagTypeData(getString(R.string.event)), item.event!!, ::open)))
                    "comment" -> show(SearchResultCommentComponent(SearchResultCommentModel(TagTypeData(getString(R.string.comment)), item.comment!!, ::open)))
                    "poll" -> show(SearchResultPollComponent(SearchResultPollModel(TagTypeData(getString(R.string.poll)), item.post!!, ::open)))
                    "post" -> show(SearchResultSimplePostComponent(SearchResultSimplePostModel(TagTypeData(getString(R.string.post)), item.post!!, ::open)))
                    "app_link" -> show(SearchResultAppLinkComponent(SearchResultAppLinkModel(item.link!!, ::open)))
                    else -> show(SearchResultFlexSpaceComponent(SearchResultFlexSpaceModel(TagTypeData(getString(R.string.space)), item.toSpace()!!, ::open)))
                }
            }
            // Shown only when no item was added; the message is set as HTML.
            if (results.isEmpty()) results += show(TextComponent(TextModel().setTextAsHtml(getString(R.string.no_results))))
        }, DialogHelper::showErrorDialog)
    }

    // A picked result opens as a tap on its kind of result does.
    private fun open(picked: Any) = ClickActionListener(picked, when (picked) {
        is SearchResultAppLinkComponent -> 15
        is SearchResultArticleComponent -> 16
        is SearchResultCommentComponent -> 17
        is SearchResultEventComponent -> 18
        is SearchResultFlexSpaceComponent -> 20
        is SearchResultMemberComponent -> 21
        is SearchResultPollComponent -> 22
        else -> 23
    }).onClick(requireView())

    /**
     * Adds the component to the body and returns it, so callers can record it in results in the
     * same expression.
     */
    private fun show(component: BaseComponent<*, *>) = component.also(::addBodyComponent)

    private fun clearResults() {
        // Each component is removed from the view before the list forgets it; clearing the list
        // alone would leave its rows on screen.
        results.forEach { it.remove() }
        results.clear()
    }

    companion object {
        private const val SPACE_ID = "space_id"
        private const val SEARCH_TERM = "search_term"

        /**
         * searchTerm may be null; the bundle then holds null, which onSetupComponents turns into
         * an empty term.
         */
        @JvmStatic
        fun create(spaceId: Long, searchTerm: String?) = SearchFragment().apply { arguments = bundleOf(SPACE_ID to spaceId, SEARCH_TERM to searchTerm) }
    }
}
