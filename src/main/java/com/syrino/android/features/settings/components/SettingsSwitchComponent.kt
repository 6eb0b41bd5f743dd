/*
 * Shows a setting as a label beside a switch, kept in step with a SettingsSwitchModel. Populating
 * copies the label and state into the views, and a user toggle updates toggled before onToggle
 * receives the model.
 */
package com.syrino.android.features.settings.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSettingsSwitchBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A setting's label with its switch. */
class SettingsSwitchComponent(model: SettingsSwitchModel) : BaseComponent<SettingsSwitchComponent, SettingsSwitchModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentSettingsSwitchBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_settings_switch

    /**
     * Setting isChecked in onPopulateView fires this listener too. Comparing the new state with
     * toggled keeps that from calling onToggle again.
     */
    override fun onInitializeLayout(view: View) = binding.switchButton.setOnCheckedChangeListener { _, checked ->
        if (checked != model.toggled) model.onToggle?.invoke(model.apply { toggled = checked })
    }

    override fun onPopulateView() {
        binding.label.text = model.label
        binding.switchButton.isChecked = model.toggled
    }

    override fun onRenderLayout() {}
}
