package app.dordador.ui

import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

/**
 * Identical to dordaDorSizeLabelMediumBold; changing one leaves the other untouched.
 */
@Composable
fun dordaDorSmallDayStyle(): MNTextStyle = MNTheme.newTypography.labelMediumBold
