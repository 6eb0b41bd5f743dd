package com.syrino.android.ui.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNAction

object AnimationHelper {
    /** Plays the animation on the view over the duration, then runs onEnd. */
    @JvmStatic
    fun runAnimation(view: View, onEnd: MNAction, @AnimRes animation: Int, durationMillis: Long) =
        view.startAnimation(AnimationUtils.loadAnimation(view.context, animation).apply {
            duration = durationMillis
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) = onEnd.run()
            })
        })
    /**
     * Lets a row's edges give way when it is pulled past them: at the start always, and at the end only
     * when the row has nothing more to load (otherwise its end loads more instead).
     */
    @JvmStatic
    fun sinkingEdges(recyclerView: RecyclerView, sinkAtEnd: Boolean) {
        recyclerView.overScrollMode = if (sinkAtEnd) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_IF_CONTENT_SCROLLS
    }
}
