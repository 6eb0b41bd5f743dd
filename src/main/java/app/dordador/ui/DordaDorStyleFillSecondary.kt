/*
 * Returns the theme's secondary fill colour, read from MNTheme during composition.
 */
package app.dordador.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

@Composable
fun secondaryBackgroundColor(): Color = MNTheme.colors.fillSecondary
