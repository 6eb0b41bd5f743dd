package com.syrino.android.features.settings.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A setting that is on or off, with its label and what it means; onToggle hears the user turn it. */
class SettingsSwitchModel(
    var label: String = "",
    var description: String = "",
    var toggled: Boolean = false,
    var onToggle: ((SettingsSwitchModel) -> Unit)? = null,
) : BaseComponentModel<SettingsSwitchModel>()
