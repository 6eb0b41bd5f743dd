package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A menu row: its title and an optional item at its right end, such as an icon to tap. */
class MenuItemModel : BaseComponentModel<MenuItemModel>() {
    var title: CharSequence = ""
    @DrawableRes
    var rightItemResId = 0

    fun markIdle() = apply { isBusy = false }.markDirty()
}
