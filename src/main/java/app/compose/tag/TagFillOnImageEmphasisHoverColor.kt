/*
 * Gives tags the fillOnImageEmphasisHover theme color; the lambda can only be invoked from
 * composable code.
 */
package app.compose.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme

internal val TagFillOnImageEmphasisHoverColor: @Composable () -> Color = {
    MNTheme.colors.fillOnImageEmphasisHover
}
