package com.syrino.android.ui.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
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
}
