/*
 * Gives theme padding of spacing100 horizontally and spacing050 vertically, resolved each time it
 * is invoked.
 */
package app.compose.tag

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTheme

internal val TagPaddingMedium: @Composable () -> PaddingValues = {
    PaddingValues(MNTheme.spaces.spacing100, MNTheme.spaces.spacing050)
}
