/*
 * Returns the theme's small corner radius when invoked inside a composition.
 */
package app.compose.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.theme.MNTheme

internal val TagShapeRadiusLambda: @Composable () -> Dp = { MNTheme.radii.small }
