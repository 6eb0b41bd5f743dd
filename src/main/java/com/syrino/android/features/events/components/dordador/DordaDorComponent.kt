/*
 * Builds the event date tile as a fixed-width column of three lines, weekday, day of the month and
 * 24-hour time, all taken from the given ZonedDateTime in its own zone. The size enum supplies
 * width and text styles and the style enum the colours; background and border are added only when
 * the style defines them. Centered gives each line the tile's full width.
 */
package com.syrino.android.features.events.components.dordador

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.dp
import app.dordador.ui.DordaDorCenterPlacement
import app.dordador.ui.dordaDorBackground
import app.dordador.ui.dordaDorBorder
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** An event's date tile: weekday, day of the month and local time, each centred. */
@Composable
fun DordaDorComponent(time: ZonedDateTime, style: DordaDorStyle, size: DordaDorSize) {
    // Padding comes last, so it sits inside the background and border.
    val tile = Modifier
        .width(size.width)
        .let { if (style.backgroundColor != null) it.dordaDorBackground(style) else it }
        .let { if (style.borderColor != null) it.dordaDorBorder(style) else it }
        .padding(vertical = 4.dp)
    Column(tile) {
        Centered { Text(time.format(WEEKDAY), color = style.dateColor(), style = size.labelStyle().style) }
        Centered { Text(time.dayOfMonth.toString(), color = style.dateColor(), style = size.dayStyle().style) }
        Centered { Text(time.format(LOCAL_TIME), color = style.timeColor(), style = size.labelStyle().style) }
    }
}

/**
 * Locale.US keeps weekday abbreviations in English on any device, so a Monday at 18:30 shows Mon
 * and 18:30; HH runs from 00 to 23.
 */
private val WEEKDAY = DateTimeFormatter.ofPattern("EEE", Locale.US)
private val LOCAL_TIME = DateTimeFormatter.ofPattern("HH:mm", Locale.US)

/** One line of the tile, its child centred across the tile's width. */
@Composable
private fun Centered(content: @Composable () -> Unit) =
    Layout(content) { measurables, constraints ->
        val placeable = measurables.single().measure(constraints.copy(minWidth = 0))
        // Measuring with minWidth 0 lets the text be narrower than the tile, while the line itself
        // takes maxWidth so DordaDorCenterPlacement can centre it.
        layout(constraints.maxWidth, placeable.height, placementBlock = DordaDorCenterPlacement(placeable, constraints.maxWidth))
    }
