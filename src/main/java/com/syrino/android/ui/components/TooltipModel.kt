/*
 * Holds a tooltip's text, its colours and the x position its tip points at. hasTipText is false
 * for null or empty text.
 */
package com.syrino.android.ui.components

import android.graphics.Color
import androidx.annotation.ColorInt
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A tooltip's text, colours and the x position its tip points at. */
class TooltipModel : BaseComponentModel<TooltipModel>() {
    var tipText: CharSequence? = null
    @ColorInt
    var textColor = Color.WHITE
    var boxColor: MNColor = MNColor.tooltip_background
    /**
     * Renaming the generated setter keeps it from clashing with the chainable setXPosition below,
     * which returns the model.
     */
    @set:JvmName("assignXPosition")
    var xPosition = 0

    fun setXPosition(x: Int) = apply { xPosition = x }

    fun hasTipText() = !tipText.isNullOrEmpty()
}
