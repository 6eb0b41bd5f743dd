/*
 * Gives tags MNTheme's medium radius as a Dp, read on each composable call.
 */
package app.compose.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.syrino.android.app.theme.MNTheme

internal val TagMediumRadius: @Composable () -> Dp = {
    MNTheme.radii.medium
}
