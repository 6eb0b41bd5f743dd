/*
 * Returns the theme's colour for text drawn on themed buttons.
 */
package app.dordador.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

@Composable
fun textColor(): Color = MNTheme.colors.textOnButtonTheme
