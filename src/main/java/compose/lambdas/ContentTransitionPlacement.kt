package compose.lambdas

import androidx.compose.animation.ContentTransform
import androidx.compose.ui.layout.Placeable

/** Places the content at the origin, stacked by the transform's target z-index. */
class ContentTransitionPlacement(private val placeable: Placeable, private val transform: ContentTransform) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = with(scope) { placeable.place(0, 0, transform.targetContentZIndex) }
}
