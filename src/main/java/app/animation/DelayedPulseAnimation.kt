/*
 * Waits delayMillis, then loops the float Animatable from its current value to targetValue over
 * durationMillis, snapping back to the start each cycle.
 */
package app.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

internal suspend fun DelayedPulseAnimation(
  delayMillis: Long,
  animatable: Animatable<Float, AnimationVector1D>,
  targetValue: Float,
  durationMillis: Int
) {
  delay(delayMillis)
  // Suspends until the coroutine is cancelled or another animation interrupts it, because the spec
  // never finishes.
  animatable.animateTo(
    targetValue = targetValue,
    animationSpec = InfiniteRepeatableSpec(
      animation = tween(durationMillis = durationMillis),
      repeatMode = RepeatMode.Restart,
    )
  )
}
