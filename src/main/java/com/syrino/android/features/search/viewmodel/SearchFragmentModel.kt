package com.syrino.android.features.search.viewmodel

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.search.SearchResults
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.BadgeListModel
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerModel
import com.syrino.android.ui.components.recycler.RecyclerModel

/** The search screen's state: the space that it searches in, its field, its results list, the badges over them and its phase. */
class SearchFragmentModel {
    var spaceId: Long = 0
    var onSortClickedHandler: MNConsumer<BadgeModel>? = null
    var onSpaceFilterClickedHandler: MNConsumer<BadgeModel>? = null
    val resultsModel = RecyclerModel()
    val filterAndSortBadgeListModel = BadgeListModel()
    var phasedContainerModel: PhasedContainerModel? = null
    var searchState = SearchState.INITIAL
        private set

    enum class SearchState { INITIAL, RESULTS, NO_RESULTS }

    /** The search field's model: a new term, marked dirty, is searched. */
    val model = SearchTermModel()

    /** The badge that names where the search looks. */
    fun buildFilterAndSortBadges() = listOf(BadgeModel.createBasicUnifiedFilter(MNString.fromString(OwnableSpace.get(spaceId).name)))

    fun updateSearchState() {
        searchState = when {
            SearchResults.searchTerm.isBlank() -> SearchState.INITIAL
            SearchResults.results?.items.isNullOrEmpty() -> SearchState.NO_RESULTS
            else -> SearchState.RESULTS
        }
    }

    class SearchTermModel : LegacyEditModel() {
        var searchTerm: String
            get() = inputText
            set(value) {
                setInputText(value)
            }
    }
}
