package com.syrino.android.ui.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

object AnimationHelper {
    /**
     * Lets a row's edges give way when it is pulled past them: at the start always, and at the end only
     * when the row has nothing more to load (otherwise its end loads more instead).
     */
    @JvmStatic
    fun sinkingEdges(recyclerView: RecyclerView, sinkAtEnd: Boolean) {
        recyclerView.overScrollMode = if (sinkAtEnd) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_IF_CONTENT_SCROLLS
    }
}
