/*
 * Places one measured child horizontally centred along the parent's top edge.
 */
package app.dordador.ui

import androidx.compose.ui.layout.Placeable

internal class DordaDorCenterPlacement(
    private val placeable: Placeable,
    private val parentWidth: Int,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // Integer division truncates, so a parent of 101 and a child of 51 give x = 50 - 25 =
            // 25.
            placeable.place((parentWidth / 2) - (placeable.width / 2), 0)
        }
    }
}
