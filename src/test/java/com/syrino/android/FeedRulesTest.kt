/*
 * Checks the rules that the feed's background jobs rest on, along with dispatcher cases that no
 * screen reaches. Each test first opens the home feed so that stored post cards exist. The tests
 * call task, action, consumer and formatter classes directly, often on the UI thread. They then
 * assert on what those calls recorded: listener events, JSON bodies, started intents, dismiss
 * results or texts on screen. Several tests also read the server through the app driver to confirm
 * deletes and joins.
 */
package com.syrino.android

import android.content.Intent
import android.view.View
import app.article.callbacks.ArticleCardClickConsumer
import app.article.callbacks.ArticleClickFunction
import app.gutter.click.FeedbackConsumer
import app.lambdas.ComponentClickListener
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.strings.MNStringBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.shared.CatchAllBinder
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.views.LabelSwitchView
import feed.handlers.AddDynamicCardTask
import feed.handlers.PostMetadataFormatter
import feed.handlers.RefreshDynamicCardTask
import feed.handlers.RemoveDynamicCardTask
import feed.handlers.StaleCollectionTask
import menuactions.CardShareAction
import menuactions.CommentActions
import menuactions.DismissResultAction
import menuactions.EditMuteAction
import menuactions.PostArgAction
import menuactions.PostOptionsAction
import menuactions.ResultDismissListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicInteger

/** The rules that the feed's jobs rest on, and the cases of its dispatchers that no screen reaches. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h5000dp")
class FeedRulesTest : AppTest() {
    /**
     * Opens Home, waits for the welcome card and returns the item ids held by the feed adapter of
     * the list on screen.
     */
    private fun feed(): List<String> {
        app.open("Home")
        app.waitFor("Welcome to the garden club")
        return app.recycler().let { (it.adapter as com.syrino.android.features.feed.shared.FeedAdapter).items }
    }

    private fun card(postId: Long) = Feed.getPostCard(postId)!!

    @Test
    fun dynamicChangesReachTheListenerAndKeepTheIdsUnique() {
        feed()
        val events = ArrayList<String>()
        val query = object : FeedQuery("saved") {
            override fun isCardContextual(card: FeedCard) = card.id == "post_501"
        }
        val instance = FeedInstance(query, arrayListOf("post_507")).apply {
            dynamicChangeListener = object : FeedInstance.DynamicChangeListener {
                override fun onItemAdded(card: FeedCard, index: Int) { events += "added ${card.id} at $index" }
                override fun onItemRefresh(position: Int) { events += "refresh $position" }
                override fun onItemRemoved(position: Int) { events += "removed $position" }
                override fun onCollectionStale() { events += "stale" }
            }
            // Runs after each add or remove that reached the listener, as the expected event order
            // shows.
            onAfterDynamicAdd = Runnable { events += "after add" }
            onAfterDynamicRemove = Runnable { events += "after remove" }
        }
        // Trace: the two adds with false leave no trace, and each add with true goes to index 0.
        // The list becomes 502, 501, 507, which puts 507 at position 2 for the refresh and 501 at
        // position 1 for the remove. 503 was never in the list, so its remove reports nothing.
        AddDynamicCardTask(instance, card(502), false)()
        AddDynamicCardTask(instance, card(501), false)()
        AddDynamicCardTask(instance, card(501), true)()
        AddDynamicCardTask(instance, card(502), true)()
        RefreshDynamicCardTask(instance, card(507))()
        RemoveDynamicCardTask(instance, card(501))()
        RemoveDynamicCardTask(instance, card(503))()
        StaleCollectionTask(instance)()
        assertEquals(listOf("post_502", "post_507"), instance.idList)
        assertEquals(listOf("added post_501 at 0", "after add", "added post_502 at 0", "after add", "refresh 2", "removed 1", "after remove", "stale"), events)
    }

    @Test
    fun theMetadataLineTellsTheLocationAndWhetherThePostWasUpdated() {
        feed()
        // Runs the formatter into a string builder and renders the result with the activity's
        // resources.
        fun metadata(card: PostCard, longDate: Boolean) = MNStringBuilder().also(PostMetadataFormatter(app.activity, card, longDate)).build().get(app.activity)
        val data = card(501).post
        // Stores a copy of post 501 under id 9001, with the given location and edit time.
        fun cardOf(location: String, editedAt: Long?) =
            Feed.storeCard(FeedData("post_9001", "post", data.copy(id = 9001, location = location, editedAt = editedAt))) as PostCard
        val long = "A garden plot at the far end of the lane"
        // A long location is cut with an ellipsis before the bullet, and the expected prefix shows
        // where the cut falls.
        assertTrue(metadata(cardOf(long, null), true).startsWith("A garden plot at the far\u2026 \u2022 Posted "))
        // An edit one minute after creation still reads Posted, while an edit one hour after
        // creation reads Updated.
        assertTrue(metadata(cardOf("Plot 4", data.createdAt + 60), false).startsWith("Plot 4 \u2022 Posted "))
        assertTrue(metadata(cardOf("Plot 4", data.createdAt + 3600), true).let { it.startsWith("Plot 4 \u2022 Updated ") && "2026" in it })
        // Post 503's line starts with Posted, so it has no location part in front.
        assertEquals("Posted " + metadata(card(503), false).substringAfter("Posted "), metadata(card(503), false))
    }

    @Test
    fun aCommentsBodyCarriesItsNewAttachmentOrKeepsTheOriginal() {
        feed()
        val gson = Gson()
        // Turns the body built from a draft into a JSON tree so it can be compared with a plain
        // map.
        fun json(draft: DraftComment) = gson.toJsonTree(CommentBody.createFromDraft(draft)).asJsonObject
        val image = AssetData(1, "u", "image/jpeg")
        val video = AssetData(2, "v", "video/mp4")
        val creator = PersonTinyData(1, "Ada", "Lovelace")
        fun original(image: AssetData? = null, video: AssetData? = null) =
            Comment(CommentData(7, "Hi", creator, 0, null, image, video, null, null))
        // The text is trimmed. An image goes as image_id and a video as asset_ids, and turning
        // captions on lists the video's id a second time.
        assertEquals(gson.toJsonTree(mapOf("text" to "Hi there", "image_id" to 1)), json(DraftComment().apply { text = " Hi there "; newAttachment = image }))
        assertEquals(gson.toJsonTree(mapOf("text" to "A", "asset_ids" to listOf(2), "captions_enabled_asset_ids" to listOf(2))),
            json(DraftComment().apply { text = "A"; newAttachment = video; isCaptionsEnabled = true }))
        // A video already on the comment wins over a new image; a text-only edit sends the original's image again.
        assertEquals(gson.toJsonTree(mapOf("text" to "Hi", "asset_ids" to listOf(2))), json(DraftComment(original(video = video)).apply { newAttachment = image }))
        assertEquals(gson.toJsonTree(mapOf("text" to "Hi", "image_id" to 1)), json(DraftComment(original(image = image))))
        // Deleting the existing attachment leaves only the text in the body.
        assertEquals(gson.toJsonTree(mapOf("text" to "Hi")), json(DraftComment(original(image = image)).apply { deleteExistingAttachment = true }))
    }

    @Test
    fun failedWritesUndoTheCheerAndToastTheError() {
        feed()
        // Points later writes at an unreachable address, but only after the feed has loaded.
        AppConfig.apiBaseUrl = "http://127.0.0.1:9/"
        // Both taps fail. The cheer count is expected back at 2, and exactly one Saved text is
        // expected on screen.
        app.tapIn("Tomatoes are ripening early", "Cheer (2)")
        app.tapIn("Tomatoes are ripening early", "Save")
        app.waitUntil { app.texts().any { it.startsWith("Failed to connect") } }
        app.waitFor("Cheer (2)")
        assertEquals(1, app.texts().count { it == "Saved" })
    }

    @Test
    fun aHostDeletesAnOnlineEventOnItsOwnScreen() {
        feed()
        // Opens the event's menu and deletes the event. The confirm text mentions the video
        // meeting, and afterwards the server no longer holds post 504.
        app.tapIn("Pruning workshop", "More")
        app.tap("Delete Event")
        app.waitFor("The event's video meeting ends with it.")
        app.tap("Delete")
        app.waitUntil { app.post(504) == null }
    }

    @Test
    fun theCatchAllCardsDismissTakesItOutOfTheFeed() {
        val ids = feed()
        val binder = CatchAllBinder()
        // The catch-all binder makes an UnimplementedComponent, which is filled here with card
        // 506.
        val component = binder.createComponent() as UnimplementedComponent
        binder.populateComponent(component, card(506))
        compose.runOnUiThread {
            component.createView(app.activity.layoutInflater)
            // The click listener of the dismiss kind should take the card's id out of the feed.
            ComponentClickListener(component, ComponentClickListener.KIND_UNIMPLEMENTED_DISMISS).onClick(component.rootView)
        }
        assertFalse("post_506" in ids)
    }

    @Test
    fun articlePartsOpenTheArticle() {
        feed()
        val composite = ArticleComposite(ArticleCompositeModel(card(502) as ArticleCard))
        compose.runOnUiThread {
            composite.createView(app.activity.layoutInflater)
            // The article is opened in four ways: through the container, through the media, and
            // through the click functions with indexes 0 and 2. Each way should start one view
            // intent for the article's link.
            ArticleCardClickConsumer(composite, 0).accept(com.syrino.android.ui.components.ContainerModel())
            ArticleCardClickConsumer(composite, 1).accept(com.syrino.android.features.media.attachments.MediaAttachmentModel())
            ArticleClickFunction(composite, 0)(com.syrino.android.ui.components.ContainerModel())
            ArticleClickFunction(composite, 2)(com.syrino.android.ui.components.TextModel())
        }
        // Each call started one activity, so the four intents are read in turn.
        repeat(4) { assertEquals("https://example.org/compost", shadowOf(app.activity).nextStartedActivity.dataString) }
        // A processing article does not open from its container.
        val processing = Feed.storeCard(FeedData("post_9002", "post", card(502).post.copy(id = 9002, status = "processing"))) as ArticleCard
        compose.runOnUiThread { ArticleCardClickConsumer(ArticleComposite(ArticleCompositeModel(processing)), 0).accept(com.syrino.android.ui.components.ContainerModel()) }
        assertEquals(null, shadowOf(app.activity).nextStartedActivity)
    }

    @Test
    fun menuStepsWithoutAScreenOfTheirOwn() {
        feed()
        val results = ArrayList<Any?>()
        // Records a menu result's action, or the raw value when the value is anything else.
        val onDismiss = com.syrino.android.app.callbacks.MNConsumer<Any?> { results += (it as? MoreMenuResult)?.action ?: it }
        compose.runOnUiThread {
            DismissResultAction(2, onDismiss).run()
            DismissResultAction(3, onDismiss).run()
            // The dismiss listener is run once with the counter at 4 and once at 100. Together
            // with the other calls, the results are expected to be ARCHIVE, 0, 4 and 6 in that
            // order.
            val counter = AtomicInteger(4)
            ResultDismissListener(counter, onDismiss, 0).onDismiss(null)
            counter.set(100)
            ResultDismissListener(counter, onDismiss, 0).onDismiss(null)
            EditMuteAction(card(501), false, onDismiss).run()
            var forwarded = 0
            // Codes 3 and 4 forward to the lambda and so does 9, which makes three calls in all.
            listOf(3, 4).forEach { CommentActions(it) { forwarded++ }.run() }
            CommentActions(9) { forwarded++ }.run()
            assertEquals(3, forwarded)
        }
        assertEquals(listOf<Any?>("ARCHIVE", 0, 4, 6), results)
        // An article is edited in the web app.
        compose.runOnUiThread { EditMuteAction(card(502), false, onDismiss).run() }
        app.waitUntil { app.activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is com.syrino.android.features.webui.screens.WebFragment }
        // A first mute and a recurring event's delete ask first: the menu closing meanwhile reports nothing.
        results.clear()
        val muted = AtomicInteger(0)
        val deleted = AtomicInteger(0)
        compose.runOnUiThread {
            // Both counters start at 0 and are handed on to the dismiss listeners below, which add
            // nothing to results while the prompts are up.
            PostOptionsAction(muted, card(501), onDismiss, 1).run()
            PostOptionsAction(onDismiss, card(503), deleted).run()
            listOf(muted, deleted).forEach { ResultDismissListener(it, onDismiss, 1).onDismiss(null) }
        }
        // The recurring event's prompt offers This date only.
        app.waitFor("This date only")
        assertEquals(emptyList<Any?>(), results)
    }

    @Test
    fun anEventIsSharedForOneDateOrDeletedForAll() {
        feed()
        val event = card(503) as EventCard
        // Sharing a recurring event first asks for the date scope and then for confirmation. The
        // shared text carries both the post id and the instance id.
        compose.runOnUiThread { CardShareAction(app.activity, event, 1).run() }
        app.tap("This date only")
        app.waitFor("Share this Event?")
        app.tap("Share")
        // The started intent carries the share intent inside EXTRA_INTENT.
        val shared = shadowOf(app.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://syrino.app/posts/503?instance_id=901", shared.getStringExtra(Intent.EXTRA_TEXT))
        // Action 4 deletes the event, after which the server no longer holds post 503.
        compose.runOnUiThread { PostArgAction(event, 4).run() }
        app.waitUntil { app.post(503) == null }
    }

    @Test
    fun aLabelSwitchTogglesOnlyWhenItsResponderAgrees() {
        feed()
        val toggled = ArrayList<Boolean>()
        compose.runOnUiThread {
            val view = LabelSwitchView(app.activity)
            view.toggleCallback = com.syrino.android.app.callbacks.MNBiConsumer { checked, _ -> toggled += checked }
            // A responder that returns false blocks the first toggle. With no responder the second
            // toggle goes through, so the callback sees a single true.
            view.toggleResponder = LabelSwitchView.ToggleResponder { _, _ -> false }
            menuactions.CommentMoreMenu(view, 1).run()
            view.toggleResponder = null
            menuactions.CommentMoreMenu(view, 1).run()
            assertTrue(view.isChecked)
        }
        assertEquals(listOf(true), toggled)
    }

    @Test
    fun callbacksHandOnTheirResultsAndDedupeContacts() {
        feed()
        val results = ArrayList<Any?>()
        val callback = com.syrino.android.app.callbacks.MNConsumer<Any?> { results += it }
        val error = CommandError(500, "Down")
        // Zoe's and Adam's numbers match once the space is ignored, so Adam is dropped. Bea and
        // Zoe then sort as Bea, Zoe.
        val contacts = listOf(ContactBody("Zoe", "555 0100"), ContactBody("Adam", "5550100"), ContactBody("Bea", "555 0199"))
        feed.handlers.MultiCallbackConsumer(12, callback).accept(contacts)
        feed.handlers.MultiCallbackConsumer(14, callback).accept(error)
        // Cases 5 and 4 add no result, whether the optional is filled or empty. The list after the
        // first two entries holds only the values from the later calls.
        feed.handlers.MultiCallbackConsumer(5, callback).accept(com.syrino.android.app.callbacks.MNOptional(LocalFileInfo(android.net.Uri.EMPTY, "video/mp4")))
        feed.handlers.MultiCallbackConsumer(4, callback).accept(com.syrino.android.app.callbacks.MNOptional<LocalFileInfo>(null))
        listOf(0, 11, 17, 26).forEach { feed.handlers.MultiCallbackConsumer(it, callback).accept(error) }
        // Case 6 passes the string on, and case 20 passes the boolean on.
        feed.handlers.MultiCallbackConsumer(6, callback).accept("CODE")
        feed.handlers.MultiCallbackConsumer(20, callback).accept(true)
        // Duplicate phone numbers keep the first contact, the rest sorted by name; the network stands for the error.
        assertEquals(listOf(contacts[2], contacts[0]), results[0])
        assertEquals(com.syrino.android.app.models.spaces.api.Network.current(), results[1])
        assertEquals(listOf<Any?>(error, error, error, error, "CODE", true), results.drop(2))
    }

    @Test
    fun feedbackCasesCheckTheirValueAndReportErrors() {
        feed()
        val error = CommandError(500, "Server down")
        compose.runOnUiThread {
            // Case 27 shows the error's message, while 16 and 25 accept their other value types
            // without failing.
            FeedbackConsumer(27).accept(error)
            FeedbackConsumer(16).accept(com.syrino.android.ui.components.TextModel())
            FeedbackConsumer(25).accept("checked")
        }
        app.waitFor("Server down")
        // Case 23 shows its own notification-settings text in place of the error's message.
        compose.runOnUiThread { FeedbackConsumer(23).accept(error) }
        app.waitFor("Your notification settings could not be updated.")
        // Case 2 casts its value, so a plain string throws ClassCastException.
        assertTrue(runCatching { FeedbackConsumer(2).accept("not a gutter") }.exceptionOrNull() is ClassCastException)
    }
}
