/*
 * Checks the chat screen in three ways. The first test turns on the Compose chat flag, checks how
 * the seeded conversation is drawn, and follows its reply and author links. The second sends a
 * message and reads it back from the test server's stored data. The third builds message models
 * directly to check grouping, the unread line and emoji messages.
 */
package com.syrino.android

import android.widget.EditText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.chat.compose.ChatMessageModels
import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class ChatTest : AppTest() {
    @Test
    fun aSpacesChatDrawsItsMessagesGroupedWithDatesUnreadLineAttachmentAndReplies() {
        app.waitFor("Welcome", "3")
        compose.runOnUiThread {
            // The flag is written into the current network's data on the UI thread before the chat
            // is opened below.
            Network.current().update(Network.current().data.copy(transitionalFeatures = mapOf(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION to true)))
        }
        app.open("Welcome")
        app.tap("Chat")
        app.waitFor("Hi all!", "Welcome, Grace!", "\ud83c\udf31", "Plot map.pdf", "Tap to download", "Unread", "Which plot is mine? See the plots")
        // Ada's three messages in a row show her name again only under the unread line; Grace's next-day message shows hers again.
        assertEquals(2, app.texts().count { it == "Ada Lovelace" })
        assertEquals(2, app.texts().count { it == "Grace Hopper" })

        // Tapping the node whose text is "1" opens the replies view, as the wait for "Replies" and
        // the reply text shows. Going back leaves the chat, so it is opened again.
        compose.onNodeWithText("1").performClick()
        app.waitFor("Replies", "Plot 4 is yours.")
        app.back()
        app.tap("Chat")
        app.waitFor("Hi all!")
        // Tapping the last of the two "Ada Lovelace" nodes must bring up the legacy profile
        // screen.
        compose.onAllNodesWithText("Ada Lovelace").onLast().performClick()
        app.waitUntil { FragmentNavigator.getCurrentFragment() is LegacyProfileFragment }
    }

    @Test
    fun aSentMessageIsStoredOnTheServerAndShows() {
        app.open("Welcome")
        app.tap("Chat")
        app.waitUntil { app.texts().any { it.endsWith("Hi all!") } }
        compose.runOnUiThread { app.views<EditText>().single().setText("Plot 7 & 8, please") }
        app.tap("Send")
        app.waitUntil { app.views<EditText>().single().text.isEmpty() && app.texts().any { it.endsWith("Plot 7 & 8, please") } }
        // Takes the last message of the first conversation in the server's data. The server keeps
        // the ampersand escaped as HTML and the creator id as the string "1".
        val sent = app.network().getAsJsonArray("conversations")[0].asJsonObject.getAsJsonArray("messages").last().asJsonObject
        assertEquals(listOf("Plot 7 &amp; 8, please", "1"), listOf(sent["html_text"].asString, sent["creator_id"].asString))
    }

    @Test
    fun messagesGroupByWriterAndTimeAndDayAndTheUnreadLineGoesAboveTheLastUnread() {
        // Builds a message whose writer has the given id and is named like "Member 1", created at
        // the given ISO time.
        fun message(id: Long, user: Long, at: String, text: String = "Hello") =
            ChatMessageData(id = id, user = MemberData(user, "Member $user"), createdAt = at, htmlText = text)
        val messages = listOf(message(1, 1, "2026-12-01T09:00:00Z"), message(2, 1, "2026-12-01T09:10:00Z", "\ud83d\udc4d\ud83c\udffd"),
            message(3, 1, "2026-12-01T09:40:00Z"), message(4, 2, "2026-12-01T09:41:00Z"), message(5, 2, "2026-12-03T09:42:00Z"))
        // Messages 1 to 3 share a writer, 10 and then 30 minutes apart. Message 4 is a new writer
        // one minute later, and 5 is that writer two days on. Attribution repeats on 3 after the
        // 30-minute gap, on 4 for the new writer and on 5 for the new day. The time separator
        // shows only on the first message and the new day. With 2 passed, the unread line falls on
        // index 3, two from the end.
        val models = ChatMessageModels.build(messages, 2, {}, {})
        assertEquals(listOf(true, false, true, true, true), models.map { it.headerModel.showAttribution })
        assertEquals(listOf(true, false, false, false, true), models.map { it.headerModel.showTimeSeparator })
        assertEquals(listOf(false, false, false, true, false), models.map { it.hasLineSeparator })
        assertEquals(ChatLineSeparatorPosition.TOP_OUTSIDE, models[3].lineSeparatorPosition)
        // Message 2's emoji-only text becomes an emoji message, while the same kind of text after
        // a plain word is not emoji only.
        assertTrue(models[1].chatMessage is ChatMessageTypeModel.EmojiMessage)
        assertFalse(ChatMessageModels.isEmojiOnly("ok \ud83d\udc4d"))
    }
}
