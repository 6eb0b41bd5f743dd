package com.syrino.android.features.search.screens

import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.utils.DialogHelper

/** Searches the network's spaces by name as the user types, from the term given; a tap opens a space. */
class SearchFragment : BaseSettingsFragment<SearchFragment>() {
    private val results = ArrayList<NavigationButtonComponent>()

    override fun onSetupComponents() {
        setTitle(R.string.search)
        val term = requireArguments().getString(SEARCH_TERM).orEmpty()
        addBodyComponent(LegacyEditComponent(LegacyEditModel().setTitleText(R.string.search).setInputText(term)).setTextChangeHandler(::search))
        if (term.isNotEmpty()) search(term)
    }

    private fun search(query: String) = launchRequest({ NetworkPresenter.search(query) }, { found ->
        results.forEach { it.remove() }
        results.clear()
        found.items.mapNotNull { it.toSpace() }.forEach { space ->
            results += addButton(MNString.fromString(space.name), action = { FragmentNavigator.showSpace(space) })
        }
    }, DialogHelper::showErrorDialog)

    companion object {
        private const val SPACE_ID = "space_id"
        private const val SEARCH_TERM = "search_term"

        @JvmStatic
        fun create(spaceId: Long, searchTerm: String?) = SearchFragment().apply { arguments = bundleOf(SPACE_ID to spaceId, SEARCH_TERM to searchTerm) }
    }
}
