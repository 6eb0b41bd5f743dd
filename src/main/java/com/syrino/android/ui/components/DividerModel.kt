package com.syrino.android.ui.components

import com.syrino.android.app.models.colors.MNColor
import androidx.annotation.DimenRes
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A divider's height and colour; no colour leaves a blank space. */
class DividerModel(@DimenRes val heightRes: Int, val color: MNColor?) : BaseComponentModel<DividerModel>()
