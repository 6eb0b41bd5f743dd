/*
 * Returns the theme's small label typography when invoked inside a composition.
 */
package app.compose.tag

import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

internal val TagLabelSmallTypographyLambda: @Composable () -> MNTextStyle = { MNTheme.newTypography.labelSmall }
