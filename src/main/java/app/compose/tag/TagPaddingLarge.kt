/*
 * Builds tag padding that applies spacing100 equally to all four sides, creating a new
 * PaddingValues on every invocation.
 */
package app.compose.tag

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

import com.syrino.android.app.theme.MNTheme

internal val TagPaddingLarge: @Composable () -> PaddingValues = {
    PaddingValues(MNTheme.spaces.spacing100)
}
