/*
 * Gives tags the fillSecondarySelected theme color, resolved from MNTheme whenever the lambda
 * runs.
 */
package app.compose.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme

internal val TagFillSecondarySelectedColor: @Composable () -> Color = {
    MNTheme.colors.fillSecondarySelected
}
