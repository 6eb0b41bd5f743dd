/*
 * Shows a setting as a card with a title, a description and a switch, all taken from a
 * SettingsSwitchModel. Populating copies the model into the views, and a user toggle writes back
 * to the model before onToggle is told.
 */
package com.syrino.android.features.settings.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSettingsSwitchCardBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A setting on a card: its label, what it means, and its switch. */
class SettingsSwitchCardComponent(model: SettingsSwitchModel) : BaseComponent<SettingsSwitchCardComponent, SettingsSwitchModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentSettingsSwitchCardBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_settings_switch_card

    /**
     * Populating sets isChecked, which also fires this listener. Because the state is compared
     * with model.toggled first, only a real change updates the model and reaches onToggle.
     */
    override fun onInitializeLayout(view: View) = binding.switchButton.setOnCheckedChangeListener { _, checked ->
        if (checked != model.toggled) model.onToggle?.invoke(model.apply { toggled = checked })
    }

    override fun onPopulateView() {
        binding.title.text = model.label
        binding.description.text = model.description
        binding.switchButton.isChecked = model.toggled
    }

    override fun onRenderLayout() {}
}
