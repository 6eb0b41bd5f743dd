/*
 * Holds a toast's text and colours. textColor is a resolved colour int that defaults to white,
 * while backgroundColor is a colour resource id.
 */
package com.syrino.android.ui.components

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A toast's HTML text and its colours. */
class ToastModel : BaseComponentModel<ToastModel>() {
    var text = ""
    @ColorInt
    var textColor = Color.WHITE
    @ColorRes
    var backgroundColor = R.color.toast_background
}
