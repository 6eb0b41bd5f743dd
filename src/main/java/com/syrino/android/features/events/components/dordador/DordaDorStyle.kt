/*
 * Three colourings of the date tile. Filled and Secondary set a background and no border, Outlined
 * a border and no background, and DordaDorComponent draws only what is set; Filled uses one text
 * colour for both the date lines and the time, the others separate date and time colours.
 */
package com.syrino.android.features.events.components.dordador

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.dordador.ui.backgroundColor
import app.dordador.ui.borderColor
import app.dordador.ui.localTimeColor
import app.dordador.ui.secondaryBackgroundColor
import app.dordador.ui.textColor
import app.dordador.ui.weekdayDateColor

/** How an event's date tile is coloured: filled, outlined, or on the secondary fill. */
enum class DordaDorStyle(
    val backgroundColor: (@Composable () -> Color)?,
    val borderColor: (@Composable () -> Color)?,
    val dateColor: @Composable () -> Color,
    val timeColor: @Composable () -> Color,
) {
    Filled({ backgroundColor() }, null, { textColor() }, { textColor() }),
    Outlined(null, { borderColor() }, { weekdayDateColor() }, { localTimeColor() }),
    Secondary({ secondaryBackgroundColor() }, null, { weekdayDateColor() }, { localTimeColor() }),
}
