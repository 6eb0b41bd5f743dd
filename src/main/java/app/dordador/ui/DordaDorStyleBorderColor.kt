/*
 * Returns the theme's fill button colour, the same value backgroundColor returns.
 */
package app.dordador.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

@Composable
fun borderColor(): Color = MNTheme.colors.fillButtonTheme
