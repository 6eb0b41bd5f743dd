/*
 * Returns the theme's fill button colour, matching what borderColor returns.
 */
package app.dordador.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

@Composable
fun backgroundColor(): Color = MNTheme.colors.fillButtonTheme
