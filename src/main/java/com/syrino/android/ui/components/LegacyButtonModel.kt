package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A legacy button's title and whether it can be tapped. */
class LegacyButtonModel : BaseComponentModel<LegacyButtonModel>() {
    @StringRes
    var titleRes = 0
        private set
    var isEnabled = true
        private set

    fun setTitle(@StringRes titleRes: Int) = apply { this.titleRes = titleRes }

    fun markEnabled(enabled: Boolean) = apply { isEnabled = enabled }.markDirty()
}
