package com.syrino.android.ui.components

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A divider's height and colour; no colour leaves a blank space. */
class DividerModel(@DimenRes val heightRes: Int, @ColorRes val colorRes: Int?) : BaseComponentModel<DividerModel>()
