package com.syrino.android.features.search.viewmodel

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.LegacyEditModel

/** The search screen's state: the space that it searches in, its field, and what its sort and space filter badges do. */
class SearchFragmentModel {
    var spaceId: Long = 0
    var onSortClickedHandler: MNConsumer<BadgeModel>? = null
    var onSpaceFilterClickedHandler: MNConsumer<BadgeModel>? = null

    /** The search field's model: a new term, marked dirty, is searched. */
    val model = SearchTermModel()

    class SearchTermModel : LegacyEditModel() {
        var searchTerm: String
            get() = inputText
            set(value) {
                setInputText(value)
            }
    }
}
