/*
 * Gives tags the textSecondary theme color, read from MNTheme whenever the composable lambda runs.
 */
package app.compose.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme

internal val TagTextSecondaryColor: @Composable () -> Color = {
    MNTheme.colors.textSecondary
}
