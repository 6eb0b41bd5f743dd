/*
 * Gives tags the labelMedium style from MNTheme's newTypography, read again on every composable
 * call.
 */
package app.compose.tag

import androidx.compose.runtime.Composable

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

internal val TagLabelMediumTextStyle: @Composable () -> MNTextStyle = {
    MNTheme.newTypography.labelMedium
}
