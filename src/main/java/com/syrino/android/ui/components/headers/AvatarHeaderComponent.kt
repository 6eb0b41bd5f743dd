/*
 * Fills an avatar header's layout from its model: each populate loads the avatar image from the
 * model's URL, which may be null, and copies the title text. The header sets up no clicks and
 * renders nothing beyond that.
 */
package com.syrino.android.ui.components.headers

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentAvatarHeaderBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A header with an avatar beside its title. */
class AvatarHeaderComponent(model: AvatarHeaderModel) : BaseComponent<AvatarHeaderComponent, AvatarHeaderModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentAvatarHeaderBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_avatar_header

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        binding.avatar.load(model.avatarUrl)
        binding.title.text = model.title
    }

    override fun onRenderLayout() {}
}
