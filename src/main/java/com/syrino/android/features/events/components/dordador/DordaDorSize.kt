/*
 * Three tile sizes, 72, 60 and 48dp wide, each pairing a day-number style with a weekday and time
 * label style. The styles are held as composable lambdas because their getters are composable, so
 * they are resolved only when the tile is drawn.
 */
package com.syrino.android.features.events.components.dordador

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.dordador.ui.dordaDorSizeHeader4
import app.dordador.ui.dordaDorMediumDayStyle
import app.dordador.ui.dordaDorSizeLabelLarge
import app.dordador.ui.dordaDorSizeLabelMediumBold
import app.dordador.ui.dordaDorSmallDayStyle
import app.dordador.ui.dordaDorSizeLabelSmallBold
import com.syrino.android.app.theme.MNTextStyle

/** The date tile's width and the text styles of its day and of its weekday and time. */
enum class DordaDorSize(
    val width: Dp,
    val dayStyle: @Composable () -> MNTextStyle,
    val labelStyle: @Composable () -> MNTextStyle,
) {
    Large(72.dp, { dordaDorSizeHeader4() }, { dordaDorSizeLabelLarge() }),
    Medium(60.dp, { dordaDorMediumDayStyle() }, { dordaDorSizeLabelMediumBold() }),
    Small(48.dp, { dordaDorSmallDayStyle() }, { dordaDorSizeLabelSmallBold() }),
}
