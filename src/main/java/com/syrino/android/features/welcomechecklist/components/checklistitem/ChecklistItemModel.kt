package com.syrino.android.features.welcomechecklist.components.checklistitem

import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A checklist row: its title and image, and whether it is done (struck through and dimmed). */
abstract class ChecklistItemModel<M : ChecklistItemModel<M>> : BaseComponentModel<M>() {
    var completed = false

    /** The checklist item that the row shows. */
    lateinit var item: WelcomeChecklistItem

    abstract val title: String
    abstract val imageUrl: String?

    val hasImageUrl: Boolean get() = !imageUrl.isNullOrEmpty()
    val shouldShowCheckbox: Boolean get() = true
    val shouldStrikethrough: Boolean get() = completed
    val alphaFactor: Float get() = if (completed) 0.5f else 1f
}
