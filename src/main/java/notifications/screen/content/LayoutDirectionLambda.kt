/*
 * Composable that always yields left-to-right layout direction, whatever the locale.
 */
package notifications.screen.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.LayoutDirection

internal val LayoutDirectionLambda: @Composable () -> LayoutDirection = {
    LayoutDirection.Ltr
}
