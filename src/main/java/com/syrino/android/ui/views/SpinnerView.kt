package com.syrino.android.ui.views

import com.syrino.android.extensions.setSquareSizeDp
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.syrino.android.R

/** A spinning progress indicator, dark for light backgrounds and light for dark ones. */
class SpinnerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {
    enum class Color(val colorRes: Int) { DARK(R.color.grey_1), LIGHT(R.color.white) }

    fun setColor(color: Color) = apply {
        indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color.colorRes))
    }

    /** Sets the spinner's width and height, in dp. */
    fun setSize(sizeDp: Int) = apply { setSquareSizeDp(sizeDp) }
}
