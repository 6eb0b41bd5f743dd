/*
 * Gives tags the theme's iconOnImage color, read from MNTheme on each composable call.
 */
package app.compose.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme

internal val TagIconOnImageColor: @Composable () -> Color = {
    MNTheme.colors.iconOnImage
}
