/*
 * Exposes the theme's large label text style as a composable accessor.
 */
package app.dordador.ui

import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

@Composable
fun dordaDorSizeLabelLarge(): MNTextStyle = MNTheme.newTypography.labelLarge
