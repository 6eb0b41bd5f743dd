/*
 * Returns the theme's primary text colour, the same value weekdayDateColor returns.
 */
package app.dordador.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

@Composable
fun localTimeColor(): Color = MNTheme.colors.textPrimary
