/*
 * Gives tags the fillOnImageEmphasisSelected theme color, looked up from MNTheme each time the
 * lambda runs.
 */
package app.compose.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme

internal val TagFillOnImageEmphasisSelectedColor: @Composable () -> Color = {
    MNTheme.colors.fillOnImageEmphasisSelected
}
