package com.syrino.android.features.settings.components

import com.syrino.android.R
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextRootComponent

/** A settings screen's label over its entries. */
class SettingsLabelComponent(model: TextModel) : TextRootComponent<SettingsLabelComponent>(model, R.layout.component_settings_label)
