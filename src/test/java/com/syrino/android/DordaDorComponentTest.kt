/*
 * Draws one DordaDorComponent tile per DordaDorStyle at a fixed time and checks both the tile text
 * and the tile colours. Each tile sits in a Box tagged with its style's name, so that the tile can
 * be found and captured on its own. The text check relies on each tile showing weekday, day and
 * time exactly once. The colour check reads one pixel from each tile's top edge and compares it
 * with a theme colour.
 */
package com.syrino.android

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.test.assertCountEquals
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.events.components.dordador.DordaDorComponent
import com.syrino.android.features.events.components.dordador.DordaDorSize
import com.syrino.android.features.events.components.dordador.DordaDorStyle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * Native graphics lets captureToImage return pixels that were really drawn, which the colour
 * checks below read.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DordaDorComponentTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun tileShowsWeekdayDayAndTimeInEachStylesColours() {
        // A fixed instant keeps the expected weekday, day and time strings stable from run to run.
        val time = ZonedDateTime.of(2026, 12, 17, 14, 5, 0, 0, ZoneOffset.UTC)
        compose.setContent {
            // The white background means any pixel a tile leaves unpainted reads as white rather
            // than transparent.
            Column(Modifier.background(Color.White)) {
                DordaDorStyle.entries.forEach { style ->
                    Box(Modifier.testTag(style.name)) { DordaDorComponent(time, style, DordaDorSize.Large) }
                }
            }
        }
        // Each text must occur once per tile, so a missing or duplicated label in any style makes
        // the count differ.
        listOf("Thu", "17", "14:05").forEach { compose.onAllNodesWithText(it).assertCountEquals(DordaDorStyle.entries.size) }

        // Samples the top row at half the width; for a 200-pixel-wide capture that is the pixel at
        // (100, 0).
        fun corner(style: DordaDorStyle) = compose.onNodeWithTag(style.name).captureToImage().toPixelMap().let { it[it.width / 2, 0].toArgb() }
        assertEquals(MNTheme.colors.fillButtonTheme.toArgb(), corner(DordaDorStyle.Filled))
        // Outlined is expected to show the same colour as Filled on its top edge.
        assertEquals(MNTheme.colors.fillButtonTheme.toArgb(), corner(DordaDorStyle.Outlined))
        assertEquals(MNTheme.colors.fillSecondary.toArgb(), corner(DordaDorStyle.Secondary))
    }
}
