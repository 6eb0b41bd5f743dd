/*
 * Tests the welcome checklist against the test server: paging its items, saving and reloading
 * completion, taking an item back when an update fails and handling realtime updates. A checklist
 * is filled by fetchNext, which hands the size of each page to its first consumer, and
 * fetchProgress reloads the totals afterwards. Server state is read and changed directly through
 * app.network(), so the tests can check what updateProgress saved and can make an update fail. The
 * last tests render a suggestion item and the checklist screen and check their views.
 */
package com.syrino.android

import android.graphics.Paint
import android.widget.CheckBox
import android.widget.FrameLayout
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import com.syrino.android.app.network.CommandError
import com.syrino.android.databinding.ComponentSuggestionChecklistBinding
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist
import com.syrino.android.features.welcomechecklist.models.json.data.SuggestionData
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemUpdateData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WelcomeChecklistTest : AppTest() {
    /**
     * Returns the user ids in completed_by for the server item with this id; single throws if no
     * item, or more than one, has the id.
     */
    private fun completedBy(id: String) = app.network().getAsJsonArray("welcome_checklist").map { it.asJsonObject }
        .single { it["id"].asString == id }.getAsJsonArray("completed_by").map { it.asLong }

    @Test
    fun theChecklistPagesItsItemsFromTheServerAndKeepsItsProgress() {
        app.waitFor("Welcome")
        val checklist = WelcomeChecklist.create()
        val pages = ArrayList<Int>()
        // The first consumer receives the number of items in each fetched page.
        compose.runOnUiThread { checklist.fetchNext(app.activity, MNConsumer { pages += it }, MNConsumer {}) }
        app.waitUntil { pages.isNotEmpty() }
        assertEquals(listOf("wc1", "wc2", "wc3"), checklist.map { it.id })
        assertEquals(listOf("post", "onboarding_pointer", "custom_onboarding_pointer"), checklist.map { it.dataType })
        assertEquals(listOf(507L, 102L, 9L), checklist.map { it.dataId })
        assertEquals(33, checklist.progress)
        // An index past the three items gives an item with an empty id instead of throwing.
        assertEquals("", checklist.getItem(7).id)
        compose.runOnUiThread { checklist.fetchNext(app.activity, MNConsumer { pages += it }, MNConsumer {}) }
        app.waitUntil { pages.size == 2 }
        // The second page is empty, so the sizes read 3 then 0 and paging stops.
        assertEquals(listOf(3, 0), pages)
        assertFalse(checklist.hasNext)

        // Completing an item saves it on the server; the totals follow.
        compose.runOnUiThread { checklist.get("wc2").updateProgress(app.activity, true) }
        // The server records user 1 as the only member who completed wc2.
        app.waitUntil { completedBy("wc2") == listOf(1L) }
        compose.runOnUiThread { checklist.fetchProgress(app.activity) }
        // Two of three done gives 66, the integer percentage, and the order of the items stays the
        // same.
        app.waitUntil { checklist.progress == 66 }
        assertEquals(listOf("wc1", "wc2", "wc3"), checklist.map { it.id })

        // A failed update takes the item back.
        val errors = ArrayList<CommandError>()
        // Index 2 is wc3, so the update that follows fails on the server with a CommandError.
        app.network().getAsJsonArray("welcome_checklist").remove(2)
        compose.runOnUiThread { checklist.get("wc3").updateProgress(app.activity, true, onError = MNConsumer { errors += it }) }
        app.waitUntil { errors.isNotEmpty() }
        assertFalse(checklist.get("wc3").completed)

        // Realtime updates count until the checklist is complete.
        checklist.updateFromRealtime(WelcomeChecklistItemUpdateData("wc3", true, 3, 3))
        assertTrue(checklist.get("wc3").completed && checklist.isComplete)
        // A later update reporting 2 of 3 leaves wc3 completed, because the checklist is already
        // complete.
        checklist.updateFromRealtime(WelcomeChecklistItemUpdateData("wc3", false, 3, 2))
        assertTrue(checklist.get("wc3").completed)
    }

    @Test
    fun aSuggestionShowsItsTitleStruckThroughOnceDoneAndHandsOnTaps() {
        val component = SuggestionChecklistComponent.create(SuggestionData(102, "Join Seed Swap"))
        val tapped = ArrayList<Any>()
        // Records the title of the model behind each click.
        component.onClickListener = { _, model -> tapped += model.suggestion.title }
        compose.runOnUiThread {
            component.createView(app.activity.layoutInflater, FrameLayout(app.activity))
            component.rootView.performClick()
            component.model.completed = true
            // Completion is set after the click and the item is rendered again, so the checks that
            // follow see the done state.
            component.renderAndPopulate()
        }
        val binding = ComponentSuggestionChecklistBinding.bind(component.rootView)
        assertEquals("Join Seed Swap", binding.suggestionTitle.text.toString())
        assertEquals(listOf<Any>("Join Seed Swap"), tapped)
        // The strike-through bit is set in the title's paint flags.
        assertTrue(binding.suggestionTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertTrue(binding.checkboxLayout.checkbox.isChecked)
    }

    @Test
    fun theChecklistScreenListsItsStepsAndATapChecksOneOnTheServer() {
        app.waitFor("Welcome")
        compose.runOnUiThread { FragmentNavigator.showFragment(WelcomeChecklistFragment.create()) }
        app.waitFor("33% done", "Join Seed Swap", "Say hello in Welcome")
        app.tap("Join Seed Swap")
        // Tapping the suggestion saves wc2 as completed by user 1 on the server.
        app.waitUntil { 1L in completedBy("wc2") }
        assertTrue(app.views<CheckBox>().any { it.isChecked })
    }
}
