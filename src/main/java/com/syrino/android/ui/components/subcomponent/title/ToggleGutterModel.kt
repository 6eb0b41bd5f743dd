package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A title bar's toggle: one image while on and another while off, of the given size in dp, on an
 * optional background; onToggle hears each change.
 */
class ToggleGutterModel : BaseComponentModel<ToggleGutterModel>() {
    var isToggleOn = false
    @DrawableRes
    var toggleOnResId = 0
    @DrawableRes
    var toggleOffResId = 0
    var size = 24
    var hasBackground = false
    @DrawableRes
    var backgroundResId = R.drawable.rounded_rectangle_4dp_fill
    @DimenRes
    var padding = R.dimen.pixel_4dp
    var backgroundColor: MNColor = MNColor.black_alpha0
    var onToggle: (Boolean) -> Unit = {}

    fun signalToggle() = onToggle(isToggleOn)
}
