package com.syrino.android.ui.views

import android.content.Context
import android.view.MotionEvent
import android.widget.LinearLayout

/** A column whose children get no touches while it intercepts them. */
class TouchInterceptLayout(context: Context) : LinearLayout(context) {
    var intercepting = false

    init {
        orientation = VERTICAL
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = intercepting || super.onInterceptTouchEvent(ev)
}
