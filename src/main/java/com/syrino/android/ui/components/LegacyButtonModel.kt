package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A legacy button's title, whether it can be tapped, and whether it is busy (it ignores taps then). */
class LegacyButtonModel : BaseComponentModel<LegacyButtonModel>() {
    @StringRes
    var titleRes = 0
        private set
    var isEnabled = true
        private set

    fun setTitle(@StringRes titleRes: Int) = apply { this.titleRes = titleRes }.markDirty()

    /** 0 for the full-size button, 1 for the small one. */
    var size = 0
        private set

    fun setSize(size: Int) = apply { this.size = size }

    /** An icon after the title, and its size in dp. */
    @DrawableRes
    var iconRes = 0
    var iconSize = 24


    fun markEnabled(enabled: Boolean) = apply { isEnabled = enabled }.markDirty()

    fun markBusy() = apply { isBusy = true }.markDirty()

    fun markIdle() = apply { isBusy = false }.markDirty()
}
