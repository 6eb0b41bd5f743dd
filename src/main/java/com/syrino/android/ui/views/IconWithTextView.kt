package com.syrino.android.ui.views

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.extensions.visible

/** A text with a spinner beside it while what it stands for loads. */
class IconWithTextView(context: Context) : LinearLayout(context) {
    private val spinner = SpinnerView(context).also(::addView)
    val text = TextView(context).also(::addView)

    fun hideSpinner() = spinner.visible(false)

    fun showSpinner() = spinner.visible(true)
}
