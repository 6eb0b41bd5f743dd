/*
 * Checks what a DeferredAction, built from a target, an argument and a kind number, does to
 * several kinds of target. It also covers the composer toolbar's suggestions and the profile
 * editor's deferred step. The run helper builds each action and runs it on the UI thread. The test
 * then reads the target's own state: a callback list, the focus manager's state and commands, the
 * sheet state, the draft text or the current fragment. Every test first waits for the Welcome text
 * so that the shared activity is up.
 */
package com.syrino.android

import android.media.AudioAttributes
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.media3.exoplayer.AudioFocusManager
import androidx.media3.session.a0_2
import app.ui.actions.DeferredAction
import audio.FocusChangeListener
import callbacks.FlushDispatcher
import com.google.android.material.sidesheet.SideSheetBehavior
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarModel
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DeferredActionTest : AppTest() {

    /**
     * Builds the action and runs it at once on the UI thread, which the targets that touch views
     * need.
     */
    private fun run(target: Any, argument: Int, kind: Int) = compose.runOnUiThread { DeferredAction(target, argument, kind).run() }

    @Test
    fun librariesHearOfFontsFlushesFocusResultsAndSheetStates() {
        app.waitFor("Welcome")
        val failures = ArrayList<Int>()
        run(object : ResourcesCompat.FontCallback() {
            override fun onFontRetrieved(typeface: android.graphics.Typeface) {}
            override fun onFontRetrievalFailed(reason: Int) { failures += reason }
        }, -3, 0)
        // Kind 0 with a font callback reports the argument, -3, as a retrieval failure and never
        // as a retrieved font.
        assertEquals(listOf(-3), failures)

        val flushes = ArrayList<Int>()
        run(FlushDispatcher(FlushDispatcher.Registration { flushes += it }), 7, 1)
        run(FlushDispatcher(null), 8, 1)
        // The dispatcher with no registration takes its run without any call, so the list holds
        // only the 7.
        assertEquals(listOf(7), flushes)

        // The focus listener hands each change to the manager on the main thread.
        val commands = ArrayList<Int>()
        // A null content type builds no AudioAttributes at all. The lambda records each command
        // the manager emits.
        fun manager(contentType: Int?) = AudioFocusManager(app.activity, contentType?.let { AudioAttributes.Builder().setContentType(it).build() }) { commands += it }
        fun change(manager: AudioFocusManager, focusChange: Int) = manager.also {
            FocusChangeListener(it).onAudioFocusChange(focusChange)
            ShadowLooper.idleMainLooper()
        }
        // The same change, -3, ends in state 3 for music but in state 2 for speech, so the content
        // type changes the outcome.
        assertEquals(3, change(manager(AudioAttributes.CONTENT_TYPE_MUSIC), -3).getFocusState())
        assertEquals(2, change(manager(AudioAttributes.CONTENT_TYPE_SPEECH), -3).getFocusState())
        assertEquals(2, change(manager(null), -2).getFocusState())
        assertEquals(1, change(manager(null), 1).getFocusState())
        assertEquals(0, change(manager(null), -1).getFocusState())
        // Five focus changes yield four recorded commands, in this order.
        assertEquals(listOf(0, 0, 1, -1), commands)

        val session = a0_2().apply { k.put(4, "pending") }
        run(session, 4, 3)
        assertNull(session.k.get(4))

        val sheet = View(app.activity)
        val behavior = SideSheetBehavior<View>()
        compose.runOnUiThread {
            val parent = CoordinatorLayout(app.activity)
            parent.addView(sheet, CoordinatorLayout.LayoutParams(200, 200).apply { this.behavior = behavior })
            app.activity.findViewById<FrameLayout>(android.R.id.content).addView(parent)
        }
        app.waitUntil { sheet.isLaidOut }
        // Picks whichever of the hidden and expanded states the sheet is not in now, so the wait
        // below proves that the action moved it.
        val settled = if (behavior.state == SideSheetBehavior.STATE_HIDDEN) SideSheetBehavior.STATE_EXPANDED else SideSheetBehavior.STATE_HIDDEN
        // Kind 4 takes the target sheet state as its argument.
        run(behavior, settled, 4)
        app.waitUntil { behavior.state == settled }
    }

    @Test
    fun theComposerToolbarSuggestsHashtagsAndMembersForTheWordBeingTyped() {
        app.waitFor("Welcome")
        // The toolbar model is built for 102, and its view is attached to the activity's content
        // so that its recycler lays out rows.
        val toolbar = ComposerToolbarComponent(ComposerToolbarModel(102))
        compose.runOnUiThread { app.activity.findViewById<FrameLayout>(android.R.id.content).addView(toolbar.createView(app.activity.layoutInflater)) }
        fun suggestions() = app.views<TextView>(toolbar.binding.suggestionsRecycler).map { it.text.toString() }
        toolbar.model.draftPost.content = "Bring some #se"
        compose.runOnUiThread { toolbar.binding.hashtagButton.performClick() }
        app.waitUntil { suggestions() == listOf("#seeds") }
        compose.runOnUiThread { toolbar.binding.suggestionsRecycler.getChildAt(0).performClick() }
        // Picking a suggestion replaces the partial word with the full hashtag and appends a
        // space.
        assertEquals("Bring some #seeds ", toolbar.model.draftPost.content)

        toolbar.model.draftPost.content = "Thanks @Gr"
        compose.runOnUiThread { toolbar.binding.mentionButton.performClick() }
        app.waitUntil { suggestions() == listOf("@Grace Hopper") }
        compose.runOnUiThread { toolbar.binding.suggestionsRecycler.getChildAt(0).performClick() }
        assertEquals("Thanks @Grace Hopper ", toolbar.model.draftPost.content)
        compose.runOnUiThread { toolbar.binding.mentionButton.performClick() }
        // A second press on the mention button hides the suggestion list.
        assertEquals(View.GONE, toolbar.binding.suggestionsRecycler.visibility)
    }

    @Test
    fun theProfileEditorScrollsToItsTargetThenOpensItsEditor() {
        app.waitFor("Welcome")
        fun target(argument: Int): ProfileEditFragment {
            val editor = ProfileEditFragment.create(argument)
            compose.runOnUiThread { FragmentNavigator.showFragment(editor) }
            // Waits until the editor is resumed and has built its edit components, so the deferred
            // action has something to act on.
            app.waitUntil { editor.isResumed && editor.editComponents.size() > 0 }
            // The two-argument constructor gets the same number the editor was created with.
            compose.runOnUiThread { DeferredAction(argument, editor).run() }
            return editor
        }
        // Arguments 2, 31 and 4 each end on a different picker screen.
        target(2)
        app.waitUntil { current() is SearchSegmentFragment }
        target(31)
        app.waitUntil { current() is SearchLocationFragment }
        target(4)
        app.waitUntil { current() is PersonalLinksEditFragment }
    }
}
