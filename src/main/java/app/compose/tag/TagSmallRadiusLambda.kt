/*
 * Returns the theme's small radius, the same value TagShapeRadiusLambda yields.
 */
package app.compose.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.theme.MNTheme

internal val TagSmallRadiusLambda: @Composable () -> Dp = { MNTheme.radii.small }
