/*
 * Gives tags the fillOnImageEmphasis theme color, read from MNTheme again on each composable call.
 */
package app.compose.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme

internal val TagFillOnImageEmphasisColor: @Composable () -> Color = {
    MNTheme.colors.fillOnImageEmphasis
}
