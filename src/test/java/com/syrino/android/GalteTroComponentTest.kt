package com.syrino.android

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.syrino.android.ui.compose.components.galtetro.VerticalInfinitePreviewWithButton
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GalteTroComponentTest {
    @get:Rule
    val compose = createComposeRule()

    // The demo model adds a page two seconds after it is asked, on the looper's clock.
    private fun passTime(millis: Long) {
        compose.mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        compose.mainClock.advanceTimeBy(100)
    }

    private fun itemsShown() = compose.onAllNodes(hasText("Item ", substring = true)).fetchSemanticsNodes().size

    @Test
    fun loadNextButtonAddsAPage() {
        compose.mainClock.autoAdvance = false
        compose.setContent { VerticalInfinitePreviewWithButton() }
        passTime(0)
        assertEquals(5, itemsShown())

        compose.onNodeWithText("Load next").performClick()
        passTime(2100)
        assertEquals(10, itemsShown())
    }
}
