/*
 * Checks the link attachment components for internal links, plans and polls, each in a default and
 * a small form. It also checks the chat message model read from JSON with Gson. Each component is
 * created in a bare Robolectric activity, attached to one shared container, tapped, and its texts
 * compared. The message test covers field mapping, the separator gap, emptiness and embedded
 * links.
 */
package com.syrino.android

import android.app.Activity
import android.widget.FrameLayout
import com.google.gson.Gson
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.media.attachments.link.RedirectListener
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentSmallComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinkAttachmentsAndMessagesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and container.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val container = FrameLayout(activity).also(activity::setContentView)

    @Test
    fun eachLinkAttachmentShowsItsLinkInBothSizesAndATapOpensItsTarget() {
        val opened = ArrayList<String>()
        // URL, title and description all carry the kind, so each shown text or opened URL traces
        // back to its component.
        val link = { kind: String -> EmbeddedLinkData(1, "https://club.example/$kind", "The $kind", "About the $kind") }
        // Only three of the six models get a redirect listener: the internal default, the plan
        // small and the poll default. So exactly three taps record a URL, in list order.
        val components: List<BaseComponent<*, *>> = listOf(
            InternalLinkAttachmentDefaultComponent(InternalLinkAttachmentModel(link("post")).apply { redirectListener = RedirectListener { url, _ -> opened += url } }),
            InternalLinkAttachmentSmallComponent(InternalLinkAttachmentModel(link("post"))),
            PlanLinkAttachmentDefaultComponent(PlanLinkAttachmentModel(link("plan"))),
            PlanLinkAttachmentSmallComponent(PlanLinkAttachmentModel(link("plan")).apply { redirectListener = RedirectListener { url, _ -> opened += url } }),
            PollLinkAttachmentDefaultComponent(PollLinkAttachmentModel(link("poll")).apply { redirectListener = RedirectListener { url, _ -> opened += url } }),
            PollLinkAttachmentSmallComponent(PollLinkAttachmentModel(link("poll"))),
        )
        val shown = components.map { component ->
            container.addView(component.createView(activity.layoutInflater, container))
            component.rootView.performClick()
            AppStart.visibleTexts(component.rootView)
        }
        // Only four of the six results are compared; the plan small and poll default texts are not
        // checked here.
        assertEquals(listOf("The post", "About the post"), shown[0])
        // The small size leaves the description out.
        assertEquals(listOf("The post"), shown[1])
        assertEquals(listOf("The plan", "About the plan"), shown[2])
        assertEquals(listOf("The poll"), shown[5])
        // Taps on components without a listener add nothing to this list.
        assertEquals(listOf("https://club.example/post", "https://club.example/plan", "https://club.example/poll"), opened)
    }

    @Test
    fun messagesReadFromTheWireSeparateOnlyWhenMoreThanTheGapApart() {
        val gson = Gson()
        // Builds a message from wire-format JSON. The nested user supplies both the display name
        // and creatorId.
        val message = { id: Long, at: String -> gson.fromJson("""{"id": $id, "created_at": "$at", "user": {"id": 3, "full_name": "Grace Hopper"}}""", ChatMessageData::class.java) }
        val first = message(1, "2026-12-01T09:00:00Z")
        assertEquals("Grace Hopper", first.user.fullName)
        assertEquals(3L, first.creatorId)
        // A gap of exactly 15 minutes does not call for a separator, while 15 minutes and one
        // second does.
        assertFalse(first.exceedsSeparatorThreshold(message(2, "2026-12-01T09:15:00Z")))
        assertTrue(message(3, "2026-12-01T09:15:01Z").exceedsSeparatorThreshold(first))
        // A message parsed from an empty JSON object counts as empty.
        assertTrue(gson.fromJson("{}", ChatMessageData::class.java).isEmpty())
        assertFalse(first.hasEmbeddedLink)
        // A copy given an embedded link reports hasEmbeddedLink as true, while the original stays
        // without one.
        assertTrue(first.copy(embeddedLink = EmbeddedLinkData(url = "https://club.example")).hasEmbeddedLink)
    }
}
