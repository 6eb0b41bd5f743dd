/*
 * Displays one suggestion entry of the welcome checklist on top of the shared checklist item
 * component. create wraps the given SuggestionData in a new SuggestionChecklistModel.
 * onInitializeLayout routes the model's clicks to the component's listener. onPopulateView copies
 * the model's image, title, fade and strikethrough state into the bound views, and onRenderLayout
 * tints the root background for the current theme.
 */
package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentSuggestionChecklistBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.welcomechecklist.models.json.data.SuggestionData
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class SuggestionChecklistComponent private constructor(model: SuggestionChecklistModel) :
    ChecklistItemComponent<SuggestionChecklistComponent, SuggestionChecklistModel>(model)
{
    override fun getLayoutResource(): Int = R.layout.component_suggestion_checklist

    private val binding by AutoComponentViewBinding(this) { ComponentSuggestionChecklistBinding.bind(it) }

    /**
     * Supplies the nested checkbox layout as the checklist binding that the parent type declares.
     */
    override val checklistBinding: ComponentChecklistItemBinding get() = binding.checkboxLayout

    override fun onInitializeLayout(view: View)
    {
        super.onInitializeLayout(view)

        // Passes each model click to onClickListener with this component and its model; with no
        // listener set, the click does nothing.
        model.setOnClickHandler { onClickListener?.invoke(this, model) }
    }

    override fun onPopulateView()
    {
        super.onPopulateView()

        with(model) {
            with(binding) {
                spaceImage.toggleVisibilityWithAction(hasImageUrl) {
                    spaceImage.load(imageUrl)
                }

                with(suggestionTitle) {
                    alpha = alphaFactor
                    text = title
                    toggleStrikethrough(shouldStrikethrough)
                    // Each call sets one side: start is 8dp next to an image and 16dp without one,
                    // and end is 8dp when the checkbox shows and 16dp when it doesn't.
                    setMarginsRes(start = if (hasImageUrl) R.dimen.pixel_8dp else R.dimen.pixel_16dp)
                    setMarginsRes(end = if (shouldShowCheckbox) R.dimen.pixel_8dp else R.dimen.pixel_16dp)
                }
            }
        }
    }

    override fun onRenderLayout()
    {
        ColorPainter.paintColor(
            binding.root.background,
            resolveColor(ifDarkLight(R.color.white, R.color.semantic_placeholder))
        )
    }

    companion object
    {
        fun create(suggestion: SuggestionData = SuggestionData()): SuggestionChecklistComponent
        {
            return SuggestionChecklistComponent(SuggestionChecklistModel().also { model ->
                model.suggestion = suggestion
            })
        }
    }
}
