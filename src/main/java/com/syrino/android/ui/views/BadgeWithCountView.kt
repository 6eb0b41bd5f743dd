package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.lambdas.ComponentClickListener
import com.syrino.android.extensions.visible

/** A badge that gives way to a spinner: a tap on a shown badge starts the spinner, a tap on the spinner stops it. */
class BadgeWithCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val badgeView = BadgeView(context)
    private val spinner = ProgressBar(context)

    init {
        addView(badgeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        showSpinner(false)
        setOnClickListener(ComponentClickListener(this, ComponentClickListener.KIND_BADGE_SPINNER))
    }

    fun showSpinner(show: Boolean) {
        spinner.visible(show)
        badgeView.visible(!show)
    }
}
