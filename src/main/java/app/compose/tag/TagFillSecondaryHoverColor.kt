/*
 * Gives tags the fillSecondaryHover theme color; invoke it only from a composable context.
 */
package app.compose.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme

internal val TagFillSecondaryHoverColor: @Composable () -> Color = {
    MNTheme.colors.fillSecondaryHover
}
