/*
 * Gives tags the fillSecondary theme color, read from MNTheme at each composable invocation.
 */
package app.compose.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme

internal val TagFillSecondaryColor: @Composable () -> Color = {
    MNTheme.colors.fillSecondary
}
