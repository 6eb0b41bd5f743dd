package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.syrino.android.app.models.spaces.api.ThemeContext

/** A count of new items in the theme's colour; style 1 is the filled pill. */
class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    private var style = 0

    fun setStyle(style: Int) {
        this.style = style
    }

    fun setThemeContext(themeContext: ThemeContext) {
        if (style == 1) setBackgroundColor(themeContext.linkColor.get(context)) else setTextColor(themeContext.linkColor.get(context))
    }

    fun setCount(count: Int) {
        text = count.toString()
    }
}
