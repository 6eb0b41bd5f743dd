package com.syrino.android.ui.components.subcomponent.title

/** Switches the toggle, shows its new image and tells its listener. */
fun ToggleGutterItem.toggleState() {
    model.isToggleOn = !model.isToggleOn
    model.markDirty()
    model.signalToggle()
}
