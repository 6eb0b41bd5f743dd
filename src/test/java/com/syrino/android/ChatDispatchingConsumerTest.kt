/*
 * Drives each case of DispatchingConsumer, a consumer built from two values and an integer case,
 * against real fragments and components under Robolectric. Each test waits for "Welcome", opens
 * the screen it needs with show, and calls run with the pair of values, the case number and the
 * object to accept. It then checks the result on screen (texts, the current fragment, views) or in
 * the JSON held by app.network(). Later steps in a test read server JSON and screens changed by
 * earlier steps, so the steps must stay in their order.
 */
package com.syrino.android

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.chat.component.ConversationListItemModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.ConversationFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.DispatchingConsumer
import com.syrino.android.features.chat.fragments.LegacyConversationListFragment
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersList
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragment
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.detail.components.PostPreviewCardComponent
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.drawer.pages.SideEffect
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.components.ImageBoxModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.features.content.posts.moving.components.SpaceListItemModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.views.SpinnerView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import kotlin.jvm.internal.Ref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h5000dp")
class ChatDispatchingConsumerTest : AppTest() {
    @After
    fun forgetSessions() = listOf(10L, 20L).forEach(AppSession::removeSession)

    /**
     * Builds a new DispatchingConsumer for each call and runs accept on the UI thread, where views
     * may be touched. Because first, second and obj are Any?, the compiler does not check that
     * they fit the chosen case.
     */
    private fun run(first: Any?, second: Any?, case: Int, obj: Any?) = compose.runOnUiThread { DispatchingConsumer(first, second, case).accept(obj) }

    /**
     * Hands the fragment to FragmentNavigator on the UI thread, then blocks until it is resumed.
     * It returns the same instance so the test can read its fields afterwards.
     */
    private fun <T : Fragment> show(fragment: T): T = fragment.also {
        compose.runOnUiThread { FragmentNavigator.showFragment(it) }
        app.waitUntil { it.isResumed }
    }

    /**
     * Reads the first conversation from the network JSON on each call, so it reflects changes made
     * by any earlier step.
     */
    private fun chat() = app.network().getAsJsonArray("conversations")[0].asJsonObject

    /**
     * Returns true only if the array under key exists and holds id 1. A missing array gives null,
     * which compares unequal to true, so the result is false.
     */
    private fun has(conversation: JsonObject, key: String) = conversation.getAsJsonArray(key)?.contains(JsonPrimitive(1)) == true

    /**
     * Splices the given fields after fixed ones: type poll, space 101, creator 3. The argument
     * must be one or more JSON fields with no trailing comma. For example, "\"id\": 505" yields
     * {"type": "poll", "space_id": 101, "creator": {"id": 3}, "id": 505}.
     */
    private fun post(json: String) = Gson().fromJson("""{"type": "poll", "space_id": 101, "creator": {"id": 3}, $json}""", PostData::class.java)

    @Test
    fun conversationsLoadInPagesAndAreReadMutedArchivedAndStarted() {
        app.waitFor("Welcome")
        // Adds twenty messages, ids 7 through 26, all by creator 3, before the detail screen
        // opens, so it has enough notes to page through.
        chat().getAsJsonArray("messages").apply { (7..26).forEach { add(JsonObject().apply { addProperty("id", it); addProperty("html_text", "Note $it"); addProperty("creator_id", 3); addProperty("created_at", "2026-12-03T09:00:00Z") }) } }
        // The first page scrolls in and marks the chat read (case 5); the end of the list loads the next page (5, forward).
        val detail = show(LegacyPairConversationDetailFragment().also { ConversationFragment.create(ConversationData(601, 101, "Welcome chat"), it) })
        app.waitUntil { detail.adapter.components.size == 25 && has(chat(), "read_by") }
        // After paging reaches the end, hasNext is false and the adapter reports the same 25 items
        // as its components.
        assertEquals(listOf(false, 25), listOf(detail.conversation.hasNext, detail.adapter.itemCount))
        // Uses endsWith because the rendered note text is matched only by its ending.
        app.waitUntil { app.texts().any { it.endsWith("Note 26") } }
        // Scrolling notes the time (3); the title's menu of a space chat mutes it (4), and the title says so.
        run(detail, detail.recyclerComponent, 3, 12)
        assertTrue(detail.lastInteractionTime > 0)
        // The title's right button opens the chat's menu, which offers Mute but not Archive for
        // this chat.
        compose.runOnUiThread { detail.requireView().findViewById<View>(R.id.primary_right_button).performClick() }
        app.waitFor("Mute")
        assertFalse(app.texts().contains("Archive"))
        app.tap("Mute")
        app.waitFor("Welcome chat (muted)")
        // After muting, the server's muted_by array holds id 1 as well as the title changing.
        assertTrue(has(chat(), "muted_by"))

        // The list's new-conversation icon shows the spinner and hides the title's icons (0); a row is unmuted and archived (1).
        val list = show(ConversationListFragment())
        app.waitFor("Welcome chat (muted)")
        compose.runOnUiThread { list.requireView().findViewById<View>(R.id.primary_right_button).performClick() }
        // Both must hold: a SpinnerView is on screen and the right button is no longer shown.
        app.waitUntil { app.views<SpinnerView>().isNotEmpty() && !list.requireView().findViewById<View>(R.id.primary_right_button).isShown }
        // A separate Conversation built with muted = true stands for the row. After "MUTE", both
        // the server and this object report it unmuted.
        val conversation = Conversation(ConversationData(601, 101, "Welcome chat", muted = true))
        run(list, conversation, 1, "MUTE")
        app.waitUntil { !has(chat(), "muted_by") && !conversation.isMuted }
        run(list, conversation, 1, "ARCHIVE")
        app.waitUntil { has(chat(), "archived_by") }
        app.waitFor("Conversation archived")
        // After archiving, the row's title disappears while the list stays the current fragment.
        app.waitUntil { "Welcome chat" !in app.texts() && current() === list }

        // A row of the legacy list is marked read and opens (7).
        chat().remove("read_by")
        // Clearing both arrays lets the legacy list show the chat again, so its read marking can
        // be seen anew.
        chat().remove("archived_by")
        val legacy = show(LegacyConversationListFragment())
        app.waitFor("Welcome chat")
        // The same row model is passed both as the second value and as the accepted object.
        ConversationListItemModel(ConversationData(601, 101, "Welcome chat")).let { run(legacy, it, 7, it) }
        app.waitUntil { current() is LegacyPairConversationDetailFragment && has(chat(), "read_by") }

        // Members picked start a conversation with the user among them (2); a known conversation opens as it is.
        val members = show(ConversationMemberFragment())
        // A conversation with id -1 leads to a new one with member 3 and the user. The last server
        // conversation's member_ids come out as [3, 1] in that order.
        run(members, mutableListOf(Avatar.createForPerson(MemberData(3, "Grace Hopper"))), 2, ConversationData(-1, 0, ""))
        app.waitFor("2 members: Grace Hopper, Ada Lovelace")
        assertTrue(current() is LegacyPairConversationDetailFragment)
        assertEquals(listOf(3L, 1L), app.network().getAsJsonArray("conversations").last().asJsonObject.getAsJsonArray("member_ids").map { it.asLong })
        val opened = show(ConversationMemberFragment())
        // With id 601 and no members picked, the existing chat opens instead of a new one being
        // made.
        run(opened, mutableListOf<Avatar>(), 2, ConversationData(601, 101, "Welcome chat"))
        app.waitUntil { (current() as? ConversationFragment)?.conversation?.id == 601L }
    }

    @Test
    fun composersPollsAndSpacePickersDoTheirPart() {
        app.waitFor("Welcome")
        // A retry relabels its button first (6); a mention search shows its members (8).
        val retry = ButtonModel()
        var retried = false
        // The retry is checked straight after run with no wait. The button reads "Try again" and
        // the action has already run.
        run(retry, MNAction { retried = true }, 6, CommandError(500, "down"))
        assertEquals("Try again", retry.buttonText.get(app.activity))
        assertTrue(retried)
        val mentions = MentionMemberAdapter()
        // The accepted list holds one person and a null. The adapter keeps the query "Gr" and
        // exactly one member, so the null entry is dropped.
        run(mentions, "Gr", 8, mutableListOf(Person(3, "Grace", "Hopper"), null))
        assertEquals(listOf("Gr", "Grace Hopper"), listOf(mentions.query, mentions.members.single().getFullName()))

        // A picked video uploads to the draft (9, 18) and shows in its attachment; a failed upload says so (19).
        val composer = ComposerComponent(ComposerComponentModel())
        val video = VideoAttachmentComponent(ImageBoxModel())
        // Both components get views before the upload, so the result can be shown in the video
        // attachment.
        compose.runOnUiThread { listOf(composer, video).forEach { it.createView(app.activity.layoutInflater) } }
        // The file is 4 bytes, and the asset recorded on the server reports size 4.
        val file = File(app.activity.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(4)) }
        run(composer, video, 9, MNOptional(LocalFileInfo(Uri.fromFile(file), "video/mp4")))
        app.waitUntil { video.model.imageUrl?.endsWith("assets/7001") == true }
        val draft = composer.model.draftPost
        // Once the upload ends, the draft is no longer uploading and its dirty flow is true.
        assertEquals(listOf(false, true), listOf(draft.uploadInProgress, draft._isDirtyFlow.value))
        assertEquals(4, app.network().getAsJsonArray("assets")[0].asJsonObject["size"].asInt)
        val failed = BaseDraft().apply { fileInfo = LocalFileInfo(Uri.fromFile(file), "video/mp4") }
        var error: CommandError? = null
        // A 413 error shows the upload message on screen, and the consumer receives the same
        // error.
        run(failed, MNConsumer<CommandError> { error = it }, 19, CommandError(413, "too big"))
        app.waitFor("The video could not be uploaded")
        assertEquals(413, error!!.status)
        val image = BaseDraft()
        // An image asset accepted by case 18 is stored on the draft as its asset with id 9.
        run(image, MNAction {}, 18, AssetData(9, "https://example.org/a.png", "image/png"))
        assertEquals(9L, image.asset!!.id)

        // A poll's answerers open a tab per answer once its space loads (10), list who answered (11), and select one (12).
        val poll = PostCard.create(post(""""id": 506, "title": "Favourite herb?", "poll_choices": [{"id": 1, "text": "Basil"}, {"id": 2, "text": "Mint"}]""")) as PollCard
        val answerers = show(PublicAnswerersFragment.create(poll))
        app.waitFor("Basil", "Ada Lovelace", "Grace Hopper")
        assertEquals(listOf("Basil", "Mint"), answerers.tabs.map { it.title })
        val tab = answerers.childFragmentManager.fragments.filterIsInstance<PublicAnswerersList>().first()
        assertTrue(tab.hasAnswers)
        // Tapping a name in the first tab's list sets that tab's selectedMember to id 3.
        app.tap("Grace Hopper")
        assertEquals(3L, tab.selectedMember!!.id)

        // A new post's kind titles it (13); a space picked heads it (14); search pages are kept (15).
        val creation = show(GlobalCreationFragment())
        // The POLL feature titles the screen "Poll".
        run(creation, GlobalCreationFragmentModel.SelectableFeature.POLL, 13, TextModel())
        app.waitFor("Poll")
        run(creation, Tag(102), 14, SpaceListItemModel(Tag(102), "Seed Swap"))
        app.waitFor("Seed Swap")
        assertEquals(Tag(102), creation.fragmentModel.selectedSpace)
        val results = GlobalCreationFragmentModel.SearchResults()
        var page: ListData<Tag>? = null
        // One page of one space with no next page is kept in results.spaces and also forwarded
        // unchanged to the consumer.
        run(results, MNConsumer<ListData<Tag>> { page = it }, 15, ListData(listOf(Tag(101)), false))
        assertEquals(listOf(listOf(Tag(101)), listOf(Tag(101))), listOf(results.spaces, page!!.items))

        // A post moves to the space picked on the server, and its screen closes (16).
        val move = show(MovePostFragment.create(507))
        // Tapping the space named Seed Swap moves post 507 to space 102 on the server, then the
        // move screen closes.
        app.tap("Seed Swap")
        app.waitFor("Post moved")
        app.waitUntil { app.post(507)!!["space_id"].asLong == 102L && current() !== move }

        // A poll's edit updates its original post (20); a post's default comments are kept (21).
        val original = Post(post(""""id": 506, "title": "Favourite herb?""""))
        var saved: PostData? = null
        run(DraftPoll(original), MNConsumer<PostData> { saved = it }, 20, post(""""id": 506, "title": "Best herb?""""))
        assertEquals(listOf("Best herb?", "Best herb?"), listOf(original.postData.title, saved!!.title))
        val detail = PostDetail(501)
        // A page holding one comment with id 5 leaves defaultComments with exactly one entry.
        run(detail, MNAction {}, 21, ListData(listOf(Gson().fromJson("""{"id": 5}""", com.syrino.android.data.json.CommentData::class.java)), false))
        assertEquals(1, detail.defaultComments.size)
    }

    @Test
    fun coursesLogsAndTheDrawerDoTheirPart() {
        app.waitFor("Welcome")
        // Space 103 serves as the course for the table-of-contents and locked-content steps.
        val course = Network.current().flexSpace(103)
        // The table of contents' button opens a web link, then is ready again (23); while not clickable it does nothing.
        val clickable = Ref.BooleanRef().apply { element = false }
        val contents = TableOfContentsComposite(TableOfContentsDriver(course, TableOfContentsDriver.Model("https://example.org/lesson")), clickable)
        compose.runOnUiThread { contents.button.createView(app.activity.layoutInflater) }
        run(clickable, contents.driver, 23, contents.button)
        assertFalse(current() is WebFragment)
        clickable.element = true
        // With the flag true, a WebFragment opens with the lesson's url argument, and the button
        // model is no longer busy.
        run(clickable, contents.driver, 23, contents.button)
        app.waitUntil { current() is WebFragment && !contents.button.model.isBusy }
        assertEquals("https://example.org/lesson", current()!!.requireArguments().getString("url"))

        // Coursework opens its post, from a list row (24) or the navigation card, which is ready again after (25).
        run(CourseContentFragment(), CourseContentTinyData(505, null), 24, PostPreviewCardComponent(PostPreviewCardComponent.Model(post("\"id\": 505"))))
        app.waitUntil { (current() as? PostDetailFragment)?.requireArguments()?.getLong("post_id") == 505L }
        val content = show(CourseContentFragment.create(505))
        app.waitFor("Lesson 1: Soil")
        app.tap("Lesson 1: Soil")
        // Tapping the navigation card opens the post, and the card's root view must be enabled
        // again afterwards.
        app.waitUntil { current() is PostDetailFragment && content.navigationComponent.rootView.isEnabled }

        // A locked course's button shows its table of contents (26); the table's failed load shows why (27).
        val locked = show(LockedContentFragment.newInstance(course))
        val button = LegacyButtonModel()
        // The button model is shared by the consumer and the component. It is not busy once the
        // table of contents is current.
        run(locked, button, 26, LegacyButtonComponent(button))
        app.waitUntil { current() is TableOfContentsFragment }
        assertFalse(button.isBusy)
        val toc = current() as TableOfContentsFragment
        val preview = PlaceholderComponent.darkSpinnerPlaceholder()
        // A spinner placeholder is added first so case 27 has one to remove. Afterwards it is
        // detached, and no view tagged with placeholder_key remains.
        compose.runOnUiThread { toc.addBodyComponent(preview) }
        run(toc, preview, 27, CommandError(500, "Lessons are down"))
        app.waitFor("Lessons are down")
        assertFalse(preview.rootView.isAttachedToWindow)
        assertTrue(app.views<View>(toc.requireView()).none { it.getTag(R.id.placeholder_key) != null })

        // Log lines are joined for the report (28); the drawer closes before its custom link ends (else).
        var logs = ""
        // Each entry's text plus a newline is appended after "start\n", and the whole string goes
        // to the consumer: "start\none\ntwo\n".
        run(MNConsumer<String> { logs = it }, StringBuilder("start\n"), 28, listOf(LogcatEntry("one"), LogcatEntry("two")))
        assertEquals("start\none\ntwo\n", logs)
        val drawer = app.views<DrawerLayout>().first()
        // Opening without animation makes the drawer open at once, before case 29 runs.
        compose.runOnUiThread { drawer.openDrawer(GravityCompat.START, false) }
        var completed = false
        run(NavigationDrawerFragment(), SideEffect.ShowCustomLink("https://example.org") { completed = true }, 29, true)
        // Checked with no wait: the link's callback has run and the drawer is already closed.
        assertTrue(completed && !drawer.isDrawerOpen(GravityCompat.START))
    }
}
