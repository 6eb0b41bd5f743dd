/*
 * Shows one person in a title gutter as an avatar at size 32, the person's full name and an
 * optional pulse. The avatar size is set once when the layout is initialized. Each populate then
 * fills the avatar, pulse and name from the model. While loading, the spinner hook swaps the
 * avatar and pulse out for the spinner.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.view.View

import com.syrino.android.R
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.TitleGutterPersonBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class PersonGutterItem(model: PersonGutterModel)
    : BaseSubComponent<PersonGutterItem, PersonGutterModel>(model) {
    private val binding by AutoComponentViewBinding(this) { TitleGutterPersonBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.title_gutter_person

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        binding.avatar.setSize(32)
    }

    override fun onPopulateView() = with(binding) {
        avatar.setModel(Avatar.createForPerson(model.person, model.trackingMode))
        avatarPulse.visible(model.showCoachmark)
        // Visibility and animation follow the same flag, so a visible pulse is running and a
        // hidden one is stopped.
        if (model.showCoachmark) {
            avatarPulse.start()
        } else {
            avatarPulse.stop()
        }
        avatarText.text = model.person.fullName
        // This runs last, after the new avatar model has been set above.
        avatar.refreshData()
    }

    override fun onRenderLayout() {
        /* ignore */
    }

    override fun onShowSpinner(show: Boolean) {
        binding.avatarSpinner.visible(show)
        binding.avatar.visible(!show)
        // The pulse comes back after the spinner only if the coachmark is still wanted. For
        // example, show=false with showCoachmark=false keeps the pulse hidden.
        binding.avatarPulse.visible(!show && this.model.showCoachmark)
    }
}
