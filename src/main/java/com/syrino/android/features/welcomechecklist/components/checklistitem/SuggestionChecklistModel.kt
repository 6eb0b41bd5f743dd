package com.syrino.android.features.welcomechecklist.components.checklistitem

import com.syrino.android.features.welcomechecklist.models.json.data.SuggestionData

/** A checklist row that suggests a next step, such as a space to join. */
class SuggestionChecklistModel : ChecklistItemModel<SuggestionChecklistModel>() {
    var suggestion = SuggestionData()

    override val title: String get() = suggestion.title
    override val imageUrl: String? get() = suggestion.imageUrl
}
