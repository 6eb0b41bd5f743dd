/*
 * Waits delayMillis, then loops the float Animatable from its current value down to 0f over
 * durationMillis, jumping back to the start value each cycle.
 */
package app.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

internal suspend fun DelayedResetAnimation(
  delayMillis: Long,
  animatable: Animatable<Float, AnimationVector1D>,
  durationMillis: Int
) {
  delay(delayMillis)
  // Suspends until cancellation or an interrupting animation, because the spec never finishes.
  animatable.animateTo(
    targetValue = 0f,
    animationSpec = InfiniteRepeatableSpec(
      animation = tween(durationMillis = durationMillis),
      repeatMode = RepeatMode.Restart,
    )
  )
}
