/*
 * Renders a selectable member row with a name, an attribution line, an avatar and a checkbox icon
 * that reflects model.isSelected. onPopulateView fills the content and colours. onRenderLayout
 * dims the whole row when the model is disabled and hides the checkbox when multi-select is off.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentSelectableMemberListItemBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

@StabilityInferred(parameters = 0)
class SelectableMemberListItemComponent(model: SelectableMemberModel) : BaseComponent<SelectableMemberListItemComponent, SelectableMemberModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_selectable_member_list_item

    private val binding: ComponentSelectableMemberListItemBinding by AutoComponentViewBinding(this) { ComponentSelectableMemberListItemBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
        view.paintBackground(ifDarkLight(R.color.black_alpha80, R.color.semantic_placeholder))
    }

    override fun onPopulateView() {
        binding.userNameText.text = model.memberData.fullName
        // The attribution title is resolved to text against viewContext.
        binding.attributionText.text = model.memberData.getAttributionTitle().get(viewContext)

        // The new avatar model keeps the updateTrackingMode of the avatar view's existing model.
        // refreshData() runs after the assignment so the view picks up the new model.
        binding.avatarImage.model = Avatar.createForPerson(model.memberData, binding.avatarImage.model.updateTrackingMode)
        binding.avatarImage.refreshData()

        binding.checkboxIcon.setImageResource(if (model.isSelected) R.drawable.checkbox_selected_24 else R.drawable.checkbox_unselected_24)
        // A selected checkbox takes the current network theme's button colour. An unselected one
        // uses grey_4 or semantic_placeholder, chosen by ifDarkLight.
        binding.checkboxIcon.paintColor(if (model.isSelected) Network.current().theme.buttonColor else ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder))
    }

    override fun onRenderLayout() {
        // Disabled rows draw all four views at 30% opacity. Enabled rows use full opacity.
        val alpha = if (model.isEnabled) 1f else 0.3f
        binding.userNameText.alpha = alpha
        binding.attributionText.alpha = alpha
        binding.avatarImage.alpha = alpha
        binding.checkboxIcon.alpha = alpha
        binding.avatarImage.setSize(56)
        // The checkbox is hidden whenever multi-select is disabled.
        if (!model.isMultiSelectEnabled) { binding.checkboxIcon.gone() }
    }
}
