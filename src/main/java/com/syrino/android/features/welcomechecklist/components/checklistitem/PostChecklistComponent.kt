/*
 * Fills the component_post_checklist layout. The shared check box lives in the nested
 * checkboxLayout binding that the base class drives, and the post's title dims and is struck
 * through once the item is done.
 */
package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentPostChecklistBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

/** A checklist row with the post's title; a tap goes through the model. */
class PostChecklistComponent(model: PostChecklistModel) : ChecklistItemComponent<PostChecklistComponent, PostChecklistModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_post_checklist

    private val binding by AutoComponentViewBinding(this) { ComponentPostChecklistBinding.bind(it) }

    override val checklistBinding: ComponentChecklistItemBinding get() = binding.checkboxLayout

    override fun onInitializeLayout(view: View) {
        // Keeps the base step that makes the check box itself not clickable.
        super.onInitializeLayout(view)
        // onClickListener is read at tap time, so it may be assigned after the layout is
        // initialised.
        model.setOnClickHandler { onClickListener?.invoke(this, model) }
    }

    override fun onPopulateView() {
        super.onPopulateView()
        with(binding.postTitle) {
            alpha = model.alphaFactor
            text = model.title
            toggleStrikethrough(model.shouldStrikethrough)
        }
    }

    override fun onRenderLayout() {}
}
