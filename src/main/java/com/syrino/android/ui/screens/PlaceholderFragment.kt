package com.syrino.android.ui.screens

import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Stands in for a screen while what it shows loads. */
class PlaceholderFragment : FullComponentFragment() {
    override fun onRender() {}

    override fun onSetupComponents() = addBodyComponent(PlaceholderComponent.darkSpinnerPlaceholder())
}
