package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.view.View
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A checklist row whose check box shows whether its item is done. */
abstract class ChecklistItemComponent<C : ChecklistItemComponent<C, M>, M : ChecklistItemModel<M>>(model: M) : BaseComponent<C, M>(model) {
    abstract val checklistBinding: ComponentChecklistItemBinding

    /** Hears a tap on the row. */
    var onClickListener: ((C, M) -> Unit)? = null

    override fun onInitializeLayout(view: View) {
        checklistBinding.checkbox.isClickable = false
    }

    /** Marks the row's item done, here and on the server. */
    fun checkItem() {
        model.completed = true
        model.item.updateProgress(this, true)
        renderAndPopulate()
    }

    override fun onPopulateView() {
        checklistBinding.root.visible(model.shouldShowCheckbox)
        checklistBinding.checkbox.isChecked = model.completed
    }
}
