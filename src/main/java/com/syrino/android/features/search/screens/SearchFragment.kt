package com.syrino.android.features.search.screens

import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.features.search.components.SearchInitialStateHeaderComponent
import com.syrino.android.features.search.models.SearchInitialStateHeaderModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogHelper

/** Searches the network's spaces by name as the user types, from the term given; a tap opens a space. */
class SearchFragment : BaseSettingsFragment<SearchFragment>() {
    private val results = ArrayList<BaseComponent<*, *>>()

    override fun onSetupComponents() {
        setTitle(R.string.search)
        val term = requireArguments().getString(SEARCH_TERM).orEmpty()
        addBodyComponent(LegacyEditComponent(LegacyEditModel().setTitleText(R.string.search).setInputText(term)).setTextChangeHandler(::search))
        search(term)
    }

    // An empty query shows what the screen searches, and one that finds nothing says so.
    private fun search(query: String) {
        clearResults()
        if (query.isEmpty()) {
            val header = SearchInitialStateHeaderModel(getString(R.string.search_spaces), OwnableSpace.get(requireArguments().getLong(SPACE_ID)).name)
            results += SearchInitialStateHeaderComponent(header).also(::addBodyComponent)
            return
        }
        launchRequest({ NetworkPresenter.search(query) }, { found ->
            clearResults()
            found.items.mapNotNull { it.toSpace() }.forEach { space ->
                results += addButton(MNString.fromString(space.name), action = { FragmentNavigator.showSpace(space) })
            }
            if (results.isEmpty()) results += TextComponent(TextModel().setTextAsHtml(getString(R.string.no_results))).also(::addBodyComponent)
        }, DialogHelper::showErrorDialog)
    }

    private fun clearResults() {
        results.forEach { it.remove() }
        results.clear()
    }

    companion object {
        private const val SPACE_ID = "space_id"
        private const val SEARCH_TERM = "search_term"

        @JvmStatic
        fun create(spaceId: Long, searchTerm: String?) = SearchFragment().apply { arguments = bundleOf(SPACE_ID to spaceId, SEARCH_TERM to searchTerm) }
    }
}
