package com.syrino.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.dpToPx
import com.syrino.android.extensions.visible

/** A text with an icon beside it, or a spinner while what it stands for loads. */
class IconWithTextView(context: Context) : LinearLayout(context) {
    private val icon = ImageView(context).also(::addView)
    private val spinner = SpinnerView(context).also(::addView)
    val text = TextView(context).also(::addView)

    fun hideSpinner() = spinner.visible(false)

    fun setIconSize(dp: Int) {
        icon.layoutParams = LayoutParams(dpToPx(dp), dpToPx(dp))
    }

    fun setIcon(@DrawableRes resId: Int) = icon.setImageResource(resId)

    fun setIconColor(color: MNColor) {
        icon.imageTintList = ColorStateList.valueOf(color.get(context))
    }

    fun setText(string: MNString) {
        text.text = string.get(context)
    }

    fun setTextIconMarginRes(@DimenRes resId: Int) = text.setPaddingRelative(resources.getDimensionPixelSize(resId), 0, 0, 0)

    /** 1 puts the text after the icon, 0 before it. */
    fun setTextPosition(position: Int) {
        removeView(text)
        addView(text, if (position == 1) childCount else 0)
    }

    fun setTextStyle(@StyleRes style: Int) = text.setTextAppearance(style)

    fun setOverrideTextColor(color: MNColor) = text.setTextColor(color.get(context))

    fun showSpinner() = spinner.visible(true)
}
