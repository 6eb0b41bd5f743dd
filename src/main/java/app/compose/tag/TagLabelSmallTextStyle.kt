/*
 * Gives tags the labelSmall style from MNTheme's newTypography, read again on every composable
 * call.
 */
package app.compose.tag

import androidx.compose.runtime.Composable

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

internal val TagLabelSmallTextStyle: @Composable () -> MNTextStyle = {
    MNTheme.newTypography.labelSmall
}
