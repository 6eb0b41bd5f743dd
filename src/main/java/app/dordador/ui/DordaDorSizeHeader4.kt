package app.dordador.ui

import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

/**
 * Header4 text from MNTheme, the same value dordaDorMediumDayStyle returns.
 */
@Composable
fun dordaDorSizeHeader4(): MNTextStyle = MNTheme.newTypography.header4
