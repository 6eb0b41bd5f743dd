package com.syrino.android.ui.views.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear layout manager that snaps: after a fling, the list scrolls to the item that
 * getPositionForVelocity picks rather than coasting.
 */
abstract class SnappyLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    /** The item to snap to after a fling at these velocities. */
    abstract fun getPositionForVelocity(velocityX: Int, velocityY: Int): Int

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        view.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                view.smoothScrollToPosition(getPositionForVelocity(velocityX, velocityY))
                return true
            }
        }
    }
}
