/*
 * Exercises two paging components in Compose on Robolectric, with no app around them. The first
 * test runs the library's preview with a "Load next" button and moves both clocks by hand with the
 * automatic clock off. The second gives VerticalGalteTroComponent a small in-memory model with one
 * page to fetch at each end, and buttons that call the triggers it supplies. It then checks the
 * ordered list and that both buttons go away.
 */
package com.syrino.android

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.syrino.android.ui.compose.components.galtetro.VerticalInfinitePreviewWithButton
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.semantics.SemanticsProperties
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageableModel
import com.syrino.android.ui.compose.components.galtetro.GalteTroModel
import com.syrino.android.ui.compose.components.galtetro.VerticalGalteTroComponent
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
        // The compose clock is nudged on both sides of the looper idle, so frames run before the
        // demo's timer and the added page is composed after it.
        compose.mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        compose.mainClock.advanceTimeBy(100)
    }

    /**
     * Counts every node whose text contains "Item ", which is how the demo labels its rows.
     */
    private fun itemsShown() = compose.onAllNodes(hasText("Item ", substring = true)).fetchSemanticsNodes().size

    @Test
    fun loadNextButtonAddsAPage() {
        // With auto-advance off, time moves only inside `passTime`.
        compose.mainClock.autoAdvance = false
        compose.setContent { VerticalInfinitePreviewWithButton() }
        passTime(0)
        // The preview starts with one page of five rows; one more page brings it to ten.
        assertEquals(5, itemsShown())

        compose.onNodeWithText("Load next").performClick()
        passTime(2100)
        assertEquals(10, itemsShown())
    }

    /** Pages of three numbers either side of 0..2, with one page to load at each end. */
    private class NumbersModel : PageableModel<Int, Int> {
        /**
         * A snapshot state list, so adding items recomposes the lazy list.
         */
        val items = (0..2).toList().toMutableStateList()
        override var hasPrevious = true
        override var hasNext = true

        override suspend fun fetchPrevious(onSuccess: MNConsumer<Int>, onFailure: MNConsumer<CommandError>) {
            // Prepends three numbers below the first: with first 0, `-3 until 0` adds -3, -2, -1,
            // then reports 3 items.
            items.addAll(0, (items.first() - 3 until items.first()).toList())
            hasPrevious = false
            onSuccess.accept(3)
        }

        override suspend fun fetchNext(onSuccess: MNConsumer<Int>, onFailure: MNConsumer<CommandError>) {
            // Appends three numbers above the last: with last 2, adds 3, 4, 5.
            items.addAll((items.last() + 1..items.last() + 3).toList())
            hasNext = false
            onSuccess.accept(3)
        }

        override fun clear() = items.clear()
    }

    @Test
    fun triggersLoadTheirEndsAndGoWhenNoPageIsLeft() {
        val model = NumbersModel()
        compose.setContent {
            VerticalGalteTroComponent(
                model = GalteTroModel(model),
                body = { items(model.items) { Text("Number $it") } },
                previousPageTrigger = { trigger -> item { Button(onClick = { trigger({}, {}) }) { Text("Previous") } } },
                nextPageTrigger = { trigger -> item { Button(onClick = { trigger({}, {}) }) { Text("Next") } } },
            )
        }
        compose.onNodeWithText("Previous").performClick()
        compose.onNodeWithText("Next").performClick()
        compose.waitForIdle()
        // Both fetches ran, so the nine numbers -3 to 5 must be shown in order.
        assertEquals((-3..5).map { "Number $it" }, compose.onAllNodes(hasText("Number ", substring = true)).fetchSemanticsNodes().map {
            it.config[SemanticsProperties.Text].single().text
        })
        // Both flags are false now, so the component must drop both trigger buttons.
        compose.onNodeWithText("Previous").assertDoesNotExist()
        compose.onNodeWithText("Next").assertDoesNotExist()
    }
}
