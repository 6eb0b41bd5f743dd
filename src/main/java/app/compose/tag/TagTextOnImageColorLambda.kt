/*
 * Returns the theme colour for text drawn on images, read during composition.
 */
package app.compose.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

internal val TagTextOnImageColorLambda: @Composable () -> Color = { MNTheme.colors.textOnImage }
