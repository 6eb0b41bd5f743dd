package tooltip

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer

/** A tooltip's timing: 150 ms in, 75 ms out. */
object TooltipScaleSpec : (Transition.Segment<Boolean>, Composer, Int) -> FiniteAnimationSpec<Float> {
    override fun invoke(segment: Transition.Segment<Boolean>, composer: Composer, changed: Int): FiniteAnimationSpec<Float> =
        tween(if (segment.targetState) 150 else 75, easing = LinearOutSlowInEasing)
}

/** The fade runs on the same timing. */
val TooltipAlphaSpec = TooltipScaleSpec
