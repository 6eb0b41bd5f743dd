package predicates

import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel

/** Whether the checklist item has a picture to show. */
class HasImageUrlPredicate : (ChecklistItemModel<*>) -> Boolean {
    override fun invoke(item: ChecklistItemModel<*>) = item.hasImageUrl
}
