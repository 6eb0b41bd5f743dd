package compose.lambdas

import androidx.compose.ui.layout.Placeable

/** Places the content at the origin. */
class OnLookaheadPlacement(private val placeable: Placeable) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = with(scope) { placeable.place(0, 0) }
}
