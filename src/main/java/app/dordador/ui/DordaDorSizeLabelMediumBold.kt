package app.dordador.ui

import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

/**
 * Medium bold label text, the same value dordaDorSmallDayStyle returns.
 */
@Composable
fun dordaDorSizeLabelMediumBold(): MNTextStyle = MNTheme.newTypography.labelMediumBold
