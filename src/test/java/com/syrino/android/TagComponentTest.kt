/*
 * Renders TagComponent on its own to check three things. A click reaches onClick, a colour bar
 * widens a tag that wraps its label by exactly 4 dp, and each style or container colour paints its
 * expected fill. Native graphics mode lets captureToImage return real pixels for the colour test.
 */
package com.syrino.android

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.platform.testTag
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagStyle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TagComponentTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun clickReachesTheHandler() {
        var clicks = 0
        compose.setContent { TagComponent(TagModel(label = MNString.fromString("Roses")), onClick = { clicks++ }) }
        compose.onNodeWithText("Roses").performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun aColourBarAddsItsWidthToATagThatWrapsItsLabel() {
        compose.setContent {
            // Both tags have the same label inside the same wide column, so the bar is the only
            // cause of any difference in width.
            androidx.compose.foundation.layout.Column(Modifier.width(300.dp)) {
                TagComponent(TagModel(label = MNString.fromString("Roses")), Modifier.testTag("plain"))
                TagComponent(TagModel(label = MNString.fromString("Roses"), colorBar = Color.Red), Modifier.testTag("bar"))
            }
        }
        fun width(tag: String) = compose.onNodeWithTag(tag).fetchSemanticsNode().size.width
        // The check is in pixels after rounding 4 dp at the test density. At density 1.0, a 60 px
        // plain tag must measure 64 px with the bar.
        assertEquals(width("plain") + with(compose.density) { 4.dp.roundToPx() }, width("bar"))
    }

    @Test
    fun eachStyleFillsWithItsColour() {
        val models = mapOf(
            "default" to TagModel(label = MNString.fromString("A"), style = TagStyle.Default),
            "onImage" to TagModel(label = MNString.fromString("B"), style = TagStyle.OnImage),
            "container" to TagModel(label = MNString.fromString("C"), containerColor = MNTheme.colors.fillButtonTheme),
        )
        compose.setContent {
            // The white backdrop gives a translucent fill a known colour to blend with.
            Box(Modifier.background(Color.White)) {
                androidx.compose.foundation.layout.Column {
                    models.forEach { (tag, model) -> TagComponent(model, Modifier.testTag(tag)) }
                }
            }
        }
        fun fill(tag: String): Int {
            val pixels = compose.onNodeWithTag(tag).captureToImage().toPixelMap()
            // Samples the pixel two in from the right edge at half height, a point expected to
            // show only the fill.
            return pixels[pixels.width - 2, pixels.height / 2].toArgb()
        }
        assertEquals(MNTheme.colors.fillSecondary.toArgb(), fill("default"))
        // The on-image colour is composited over white to match the backdrop, so a translucent
        // fill yields the blended pixel that is actually drawn.
        assertEquals(MNTheme.colors.fillOnImageEmphasis.compositeOver(Color.White).toArgb(), fill("onImage"))
        assertEquals(MNTheme.colors.fillButtonTheme.toArgb(), fill("container"))
    }
}
