/*
 * Gives theme spacing050 as horizontal padding and none vertically, resolved when invoked during
 * composition.
 */
package app.compose.tag

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

internal val TagPaddingSmall: @Composable () -> PaddingValues = { PaddingValues(MNTheme.spaces.spacing050, 0.dp) }
