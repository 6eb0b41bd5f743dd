/*
 * Exercises the post screen, comment composer, articles, lessons and events against the fake
 * server of AppTest. Each test reads the server back as JSON through app.post and app.network. The
 * tall screen qualifier gives lists room for more rows. Helpers write comments through the
 * composer and open a post from Home. Activity starts and permission requests are caught with
 * Robolectric shadows and answered by hand.
 */
package com.syrino.android

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.provider.CalendarContract
import android.provider.MediaStore
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h5000dp")
class PostScreenTest : AppTest() {
    /**
     * Reads the post's comments from the fake server. The !! fails the test if the post is absent.
     */
    private fun comments(postId: Long) = app.post(postId)!!.getAsJsonArray("comments").map { it.asJsonObject }

    private fun input() = app.activity.findViewById<android.widget.EditText>(R.id.composer_input)

    /** Writes the comment and sends it; the screen shows the post again with an empty field once the server has it. */
    private fun write(text: String) {
        compose.runOnUiThread { input().setText(text) }
        app.tap("Send")
        app.waitUntil { input().text.isEmpty() }
    }

    private fun openPost(title: String) {
        app.open("Home")
        app.tap(title)
        // Waiting for Camera as well as Post makes sure the composer has appeared before anything
        // is written.
        app.waitFor("Post", "Camera")
    }

    @Test
    fun commentsAreWrittenRepliedToEditedAndDeleted() {
        openPost("Tomatoes are ripening early")
        // The post starts with two comments, so adding one must give three.
        app.waitFor("I'll bring a basket!", "Save me some please", "2 comments")
        write("Me too")
        app.waitFor("Me too", "3 comments")
        // The new comment must be the last one in the server's list.
        assertEquals("Me too", comments(501).last()["text"].asString)
        assertTrue(User.current().hasCommentedOnPost(501))

        app.tapIn("I'll bring a basket!", "Reply")
        app.waitFor("Replying to Grace")
        write("Thanks Grace")
        app.waitFor("Thanks Grace")
        // A reply to comment 801 stores that id in reply_to_id.
        assertEquals(801L, comments(501).last()["reply_to_id"].asLong)
        assertTrue(User.current().hasRepliedToComment(801))

        app.tapIn("Save me some please", "More")
        app.tap("Edit comment")
        app.waitFor("Editing comment")
        write("Save me a lot please")
        app.waitFor("Save me a lot please")
        // Editing changes comment 802 in place instead of adding a new comment.
        assertEquals("Save me a lot please", comments(501).first { it["id"].asLong == 802L }["text"].asString)

        app.tapIn("Me too", "More")
        app.tap("Delete comment")
        app.waitFor("Delete this comment?")
        app.tap("Delete")
        // texts() is read again on each poll until the deleted text is gone.
        app.waitUntil { "Me too" !in app.texts() }
        assertTrue(comments(501).none { it["text"].asString == "Me too" })
    }

    @Test
    fun anothersCommentIsReportedOrOpensTheirProfile() {
        openPost("Tomatoes are ripening early")
        app.tapIn("I'll bring a basket!", "More")
        app.waitFor("View Grace's profile", "Report")
        app.tap("Report")
        app.waitFor("Thanks for reporting. The hosts will review it.")
        // single() also checks that exactly one report was filed.
        val report = app.network().getAsJsonArray("reports").single().asJsonObject
        // Both fields are read with asString, so the id is compared by its text even if the JSON
        // holds it as a number.
        assertEquals(listOf("Comment", "801"), listOf(report["object_type"].asString, report["object_id"].asString))
        app.tapIn("I'll bring a basket!", "More")
        app.tap("View Grace's profile")
        app.waitUntil { app.activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is LegacyProfileFragment }
    }

    @Test
    fun aPictureFromTheCameraGoesWithTheComment() {
        openPost("Tomatoes are ripening early")
        app.tap("Camera")
        app.tap("Take a photo")
        // The camera permission is asked for; refused, the app says why it needs it.
        val request = shadowOf(app.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        compose.runOnUiThread {
            // The denial is delivered straight to the activity's callback, using the request code
            // of the recorded request.
            app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        app.waitFor("Permission needed")
        // The dialog is dismissed so that later taps reach the screen underneath.
        compose.runOnUiThread { ShadowDialog.getLatestDialog().dismiss() }

        // With the permission granted to the application, the next tap goes straight to the camera
        // intent.
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.CAMERA)
        app.tap("Camera")
        app.tap("Take a photo")
        val camera = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // A 4 by 4 bitmap is returned under the data extra, which is where ACTION_IMAGE_CAPTURE
        // puts a thumbnail when no output file is given.
        val picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        compose.runOnUiThread {
            shadowOf(app.activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", picture))
        }
        app.waitFor("Photo attached")
        write("Ripe ones")
        // Three comments means the fixture's two plus this one.
        app.waitUntil { comments(501).size == 3 }
        val asset = app.network().getAsJsonArray("assets").single().asJsonObject
        assertEquals("image/jpeg", asset["content_type"].asString)
        // The uploaded asset is tied to the comment through image_id. Both sides are compared as
        // JSON elements.
        assertEquals(asset["id"], comments(501).last()["image_id"])
    }

    @Test
    fun anArticleOpensItsLinkAndALessonCompletesOnceItsVideoIsWatched() {
        app.open("Home")
        app.tap("Composting basics")
        // The article's link leaves the app: it must be the data of the next started activity.
        assertEquals("https://example.org/compost", shadowOf(app.activity).nextStartedActivity.dataString)

        app.tapIn("Lesson 1: Soil", "Watch the video to complete the lesson")
        // Before the video is watched there is no entry under key 1. The ?. chain returns null
        // even if the completions map itself is absent.
        assertEquals(null, app.post(505)!!["completions"]?.asJsonObject?.get("1"))
        app.tapIn("Lesson 1: Soil", "Watch video")
        val player = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals("https://example.org/soil.mp4", player.intent.dataString)
        // The player's OK result is returned before Mark as completed is tapped.
        compose.runOnUiThread { shadowOf(app.activity).receiveResult(player.intent, Activity.RESULT_OK, null) }
        app.tapIn("Lesson 1: Soil", "Mark as completed")
        app.waitFor("Completed")
        assertEquals("completed", app.post(505)!!["completions"].asJsonObject["1"].asString)
    }

    @Test
    fun theProfilePromptOpensTheProfile() {
        app.open("Home")
        app.tap("Write an introduction")
        app.waitUntil { app.activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is LegacyProfileFragment }
    }

    @Test
    fun anEventIsAnsweredAddedToTheCalendarAndMovedThroughItsDates() {
        app.open("Events")
        app.waitFor("Pruning workshop", "Seed swap")
        // The workshop must be listed above the seed swap.
        assertTrue(app.texts().indexOf("Pruning workshop") < app.texts().indexOf("Seed swap"))
        app.tap("Seed swap")
        app.waitFor("Going", "Maybe", "Not going", "Next date")
        app.tap("Going")
        // The answer and the going count must appear in the same text.
        app.waitUntil { app.texts().any { it.contains("Your answer: Going") && it.contains("2 going") } }
        // The answer is stored as yes under rsvps, at key 901 and then key 1.
        assertEquals("yes", app.post(503)!!["event"].asJsonObject["rsvps"].asJsonObject["901"].asJsonObject["1"].asString)

        app.tap("Add to calendar")
        // Waits until an activity start is queued before taking it, so the assertions read the
        // calendar intent.
        app.waitUntil { shadowOf(app.activity).peekNextStartedActivity() != null }
        val calendar = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, calendar.action)
        assertEquals("Seed swap", calendar.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals(1900000000_000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))

        app.tap("Next date")
        app.waitFor("Previous date")
        // On the next date no answer line is shown. Going back must show the saved answer again.
        assertTrue(app.texts().none { it.contains("Your answer") })
        app.tap("Previous date")
        app.waitUntil { app.texts().any { it.contains("Your answer: Going") } }
    }

    @Test
    fun aClosedEventOnlyLetsTheAnswerChangeToNotGoing() {
        app.open("Events")
        app.tap("Pruning workshop")
        app.tap("Maybe")
        // Tapping Maybe on a closed event must not change the answer. Instead a notice says only
        // not going is still allowed.
        app.waitFor("RSVPs are closed", "Your answer is: Going. You can still change it to not going.")
        app.tap("Change to not going")
        app.waitUntil { app.texts().any { it.contains("Your answer: Not going") } }
        // The change is stored as no under key 904 and then key 1.
        assertEquals("no", app.post(504)!!["event"].asJsonObject["rsvps"].asJsonObject["904"].asJsonObject["1"].asString)
    }
}
