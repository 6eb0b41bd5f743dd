package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DrawableRes
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A title bar's icon, such as the back arrow or the drawer button. */
class IconGutterModel(
    @DrawableRes var iconResId: Int = 0,
    var isDrawerIcon: Boolean = false,
) : BaseComponentModel<IconGutterModel>()
