/*
 * Returns the theme's primary text colour, matching what localTimeColor returns.
 */
package app.dordador.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

@Composable
fun weekdayDateColor(): Color = MNTheme.colors.textPrimary
