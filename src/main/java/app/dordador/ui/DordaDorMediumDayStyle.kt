package app.dordador.ui

import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

/**
 * Identical to dordaDorSizeHeader4; changing one leaves the other untouched.
 */
@Composable
fun dordaDorMediumDayStyle(): MNTextStyle = MNTheme.newTypography.header4
