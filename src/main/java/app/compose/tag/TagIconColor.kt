/*
 * Gives tags the theme's icon color, read from MNTheme on each composable call.
 */
package app.compose.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme

internal val TagIconColor: @Composable () -> Color = {
    MNTheme.colors.icon
}
