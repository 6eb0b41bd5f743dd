/*
 * Smooth scrolls here run speedFactor times slower than a stock LinearSmoothScroller, in either
 * orientation, and layout stays unreversed.
 */
package com.syrino.android.ui.views.recycler

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** Smooth scrolls take speedFactor times the usual time. */
class SmoothScrollLinearLayoutManager(context: Context, orientation: Int, private val speedFactor: Int) : LinearLayoutManager(context, orientation, false) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) =
        startSmoothScroll(object : LinearSmoothScroller(recyclerView.context) {
            // Time per pixel scales linearly, so with speedFactor 3 a scroll that would take 100
            // ms takes about 300 ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = super.calculateSpeedPerPixel(displayMetrics) * speedFactor
        }.apply { targetPosition = position })
}
