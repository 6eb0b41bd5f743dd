/*
 * Robolectric tests for the live-broadcast screens, run through the app harness inherited from
 * AppTest. The first test goes from the "Go live" form to a started broadcast and checks the
 * record the server stores in the network's "live_spaces" array. It then opens the
 * LiveBroadcastActivity the form launched and finishes it. The second registers two fake cameras,
 * shows the join-as-speaker fragment and checks the preview, the fragment's argument defaults and
 * the dark/light helper; broadcasts() re-reads the JSON on each call, so the waits poll fresh
 * server state.
 */
package com.syrino.android

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import app.actions.DismissAction
import app.consumers.ResultConsumer
import app.handlers3.BroadcastArgumentProvider
import app.handlers3.FragmentCallbackProvider
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.JoinAsSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class LiveTest : AppTest() {
    /**
     * Returns an empty list while the network has no "live_spaces" array, so the first waitUntil
     * keeps polling until the server has created one.
     */
    private fun broadcasts() = app.network().getAsJsonArray("live_spaces")?.map { it.asJsonObject }.orEmpty()


    /**
     * Registers a camera with the Robolectric CameraManager whose characteristics carry only
     * LENS_FACING; the second test then expects the fragment to list "0 (front)" and "1 (back)".
     */
    private fun addCamera(id: String, facing: Int) {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
        val cameras = ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        shadowOf(cameras).addCamera(id, characteristics)
    }

    /**
     * Builds a new LiveBroadcast from flex space 101 of the current network on every call; the
     * tests expect its title to be "Welcome".
     */
    private fun broadcast() = LiveBroadcast.create(Network.current().flexSpace(101))

    @Test
    fun goingLiveStartsTheBroadcastOnTheServerAndFinishingEndsIt() {
        app.open("Go live")
        app.waitFor("Ready to go", "Livestream name", "Welcome", "Engagement boosts: 0 of 5 left")
        compose.runOnUiThread { app.views<CheckBox>().single { it.text == "Record the livestream" }.performClick() }
        // A second tap while the server has not answered starts nothing more.
        synchronized(app.server.server) {
            // Both taps run while this thread holds the server object's monitor, so server code
            // that locks the same object waits until the block exits; single() below then fails if
            // the tap on "Starting…" created a second broadcast.
            app.tap("Go live now")
            app.tap("Starting…")
        }
        app.waitUntil { broadcasts().isNotEmpty() }
        val started = broadcasts().single()
        // asString gives the text of any JSON primitive, so the boolean record flag and the
        // numeric parent id compare as "true" and "101".
        assertEquals(listOf("Welcome", "live", "true", "101"), listOf("title", "status", "record", "parent_space_id").map { started[it].asString })

        app.waitUntil { shadowOf(app.activity).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent off the shadow's queue; it is then replayed into a
        // LiveBroadcastActivity whose setup() runs it through create, start and resume.
        val intent = shadowOf(app.activity).nextStartedActivity
        assertEquals(LiveBroadcastActivity::class.java.name, intent.component!!.className)
        val live = Robolectric.buildActivity(LiveBroadcastActivity::class.java, intent).setup().get()
        val texts = AppStart.visibleTexts(live)
        assertTrue(texts.containsAll(listOf("Live now", "Welcome", "Finish")))
        AppStart.clickTextView(live, "Finish")
        assertTrue(live.isFinishing)
        // The activity is already finishing, while the server status is polled until it reads
        // "ended".
        app.waitUntil { broadcasts().single()["status"].asString == "ended" }
    }

    @Test
    fun joiningAsASpeakerPreviewsTheChosenCameraAndItsSettingsOpenInTheDarkContrast() {
        addCamera("0", CameraCharacteristics.LENS_FACING_FRONT)
        addCamera("1", CameraCharacteristics.LENS_FACING_BACK)
        app.waitFor("Welcome")
        @Suppress("UNCHECKED_CAST")
        val fragment = JoinAsSpeakerFragment.create(broadcast(), DismissAction(0), ResultConsumer(25) as MNConsumer<ChimeMeetingData>, ResultConsumer(24) as MNConsumer<CommandError>)
        compose.runOnUiThread { FragmentNavigator.showFragment(fragment) }
        app.waitFor("Ready to go", "0 (front)", "1 (back)", "Join as speaker")
        val preview = app.views<DefaultVideoRenderView>().first()
        // The front camera is shown first with a mirrored preview; choosing the back camera turns
        // mirroring off and changes the frame color.
        assertTrue(preview.mirror)
        val front = preview.frameColor
        app.tap("1 (back)")
        assertFalse(preview.mirror)
        assertTrue(preview.frameColor != front)

        // The arguments as given, and their defaults when none are.
        assertEquals("Welcome", (BroadcastArgumentProvider(fragment)() as LiveBroadcast).title)
        assertTrue(FragmentCallbackProvider(fragment, 0)() is DismissAction)
        val bare = JoinAsSpeakerFragment().apply { arguments = Bundle() }
        assertEquals("", (BroadcastArgumentProvider(bare)() as LiveBroadcast).title)
        // With an empty Bundle the providers fall back to defaults: an untitled broadcast, kind 24
        // at callback index 1, kind 25 at index 2 and a DismissAction of kind 2 at index 0, unlike
        // the DismissAction(0) passed to create above.
        assertEquals(24, (FragmentCallbackProvider(bare, 1)() as ResultConsumer).kind)
        assertEquals(25, (FragmentCallbackProvider(bare, 2)() as ResultConsumer).kind)
        assertEquals(2, (FragmentCallbackProvider(bare, 0)() as DismissAction).kind)

        app.tap("×")
        app.waitUntil { FragmentNavigator.getCurrentFragment() !is JoinAsSpeakerFragment }
        // Before the settings fragment is shown the helper returns its light value and afterwards
        // its dark one, so showing that fragment switches the app to the dark contrast.
        assertEquals("light", "dark" ifDarkLight "light")
        compose.runOnUiThread { FragmentNavigator.showFragment(LiveBroadcastSettingsFragment.create(broadcast())) }
        app.waitFor("Live settings", "Audio", "Voice focus", "Video", "Blur background", "Mirror my video")
        assertEquals("dark", "dark" ifDarkLight "light")
    }
}
