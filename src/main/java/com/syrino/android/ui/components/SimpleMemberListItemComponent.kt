/*
 * Renders a compact member row showing the member's full name and an avatar. The avatar is set to
 * size 32 on each render, and its tracking mode comes from this component's model.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentSimpleMemberListItemBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

@StabilityInferred(parameters = 0)
class SimpleMemberListItemComponent(model: SimpleMemberListItemModel) : BaseComponent<SimpleMemberListItemComponent, SimpleMemberListItemModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_simple_member_list_item

    private val binding: ComponentSimpleMemberListItemBinding by AutoComponentViewBinding(this) { ComponentSimpleMemberListItemBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) { }

    override fun onPopulateView() {
        with(model.memberData) {
            binding.userNameText.text = fullName
            // Unlike the selectable row, the tracking mode comes from this model and not from the
            // avatar view's previous model. refreshData() runs after assignment so the view uses
            // the new avatar.
            binding.avatarImage.model = Avatar.createForPerson(this, model.updateTrackingMode)
            binding.avatarImage.refreshData()
        }
    }

    override fun onRenderLayout() {
        binding.avatarImage.setSize(32)
    }
}
