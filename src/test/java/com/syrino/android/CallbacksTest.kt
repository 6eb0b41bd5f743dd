/*
 * Checks what the app's callback classes do with the values they are handed, while the app runs
 * against the test server. Each class is built with an integer kind or branch that selects its
 * behaviour. A test picks a kind, hands in a value and asserts on three things: what reaches a
 * recording MNConsumer or MNAction, what lands in shared state such as User.current(),
 * Network.current(), AppSession or Feed, and which texts appear. Calls that touch views or dialogs
 * run through compose.runOnUiThread, and effects that arrive later are awaited with app.waitFor or
 * app.waitUntil before any assertion.
 */
package com.syrino.android

import app.consumers.MultiStepConsumer
import com.google.gson.Gson
import com.syrino.android.app.managers.AppSession
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.models.Person
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.feed.models.ArticleCard
import kotlin.jvm.internal.Ref
import java.io.Serializable
import android.view.View
import android.widget.FrameLayout
import app.handlers2.ThreeArgClickHandler
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Post
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.features.carousel.populators.DiscoveryCardEventPopulator
import com.syrino.android.features.debug.bugreporter.data.LogLines
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponent
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponentModel
import app.callbacks.CallbackConsumer
import app.callbacks2.FunctionPredicate
import app.callbacks2.RequestAccessMappingConsumer
import app.callbacks2.TaggedCallback
import app.handlers2.SwitchConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.InternalOnboardingData
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextModel
import org.robolectric.Shadows.shadowOf
import ui.callbacks.ActionConsumer
import android.net.Uri
import com.google.gson.JsonObject
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.debug.bugreporter.data.BugAttachment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.SmallDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.SavedPostsData
import com.syrino.android.data.models.User
import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.features.onboarding.external.models.ExternalRequestAccess
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistModel
import com.syrino.android.features.welcomechecklist.models.json.data.SuggestionData
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import predicates.HasImageUrlPredicate

@RunWith(RobolectricTestRunner::class)
class CallbacksTest : AppTest() {
    /**
     * Each tagged kind either hands on the value as it is, unwraps a list's items, or turns an
     * error into an empty list, a default CustomerData or false; kind 14 also takes down the
     * loading dialog, and kind 1 shows the error's message.
     */
    @Test
    fun eachTaggedKindHandsOnTheErrorItsItemsAnEmptyValueOrFalse() {
        app.waitFor("Welcome")
        val error = CommandError(500, "Server down")
        // got starts as the string "nothing", so a kind that never calls the consumer can be told
        // apart from one that hands on null.
        fun handed(kind: Int, value: Any?): Any? {
            var got: Any? = "nothing"
            compose.runOnUiThread { TaggedCallback(kind, MNConsumer { got = it }).accept(value) }
            return got
        }
        assertEquals(error, handed(4, error))
        // Under kind 2, a ListData built with false reaches the consumer as its bare items, while
        // under kind 24 a page built with true arrives whole.
        assertEquals(listOf("a"), handed(2, ListData(listOf("a"), false)))
        val page = ListData(listOf("a"), true)
        assertEquals(page, handed(24, page))
        assertEquals(emptyList<Any>(), handed(23, error))
        assertEquals(CustomerData(), handed(12, error))
        assertEquals(false, handed(13, error))
        val badge = BadgeModel(MNString.fromString("New"), R.color.grey_7)
        assertEquals(badge, handed(99, badge))

        // A dark loading dialog is shown first, so the next call can be seen to dismiss it.
        compose.runOnUiThread { LoadingDialog.showDark() }
        assertEquals(false, handed(14, error))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Kind 1 also hands on false, and its visible effect is the error's message on screen.
        assertEquals(false, handed(1, error))
        app.waitFor("Server down")
    }

    /**
     * The consumer's last argument picks the branch: 0 takes a status made of answers, and 1 takes
     * a bare list of questions; done counts one run per accept.
     */
    @Test
    fun requestAccessQuestionsReplaceTheOldOnesAndServerAnswersFillOnlyBlankOnes() {
        val colour = RequestAccessQuestionData(1, "Favourite colour?")
        val plot = RequestAccessQuestionData(2, "Which plot?")
        // The starting state holds an old question 9 and a typed answer for question 1; branch 0
        // drops question 9, keeps "Green" over the server's "Blue", and fills question 2, which
        // had no answer.
        val request = ExternalRequestAccess().apply {
            questions = mapOf(9 to RequestAccessQuestionData(9, "Old"))
            answers[1] = "Green"
        }
        var done = 0
        RequestAccessMappingConsumer(request, { done++ }, 0).accept(RequestAccessStatusData(listOf(
            RequestAccessStatusData.Answer(colour, "Blue"), RequestAccessStatusData.Answer(plot, "Plot 4"))))
        assertEquals(mapOf(1 to colour, 2 to plot), request.questions)
        assertEquals(mapOf(1 to "Green", 2 to "Plot 4"), request.answers)

        // Branch 1 replaces the questions outright, so only question 2 is left; done reaching 2
        // shows that the action runs on both branches.
        RequestAccessMappingConsumer(request, { done++ }, 1).accept(listOf(plot))
        assertEquals(mapOf(2 to plot), request.questions)
        assertEquals(2, done)
    }

    @Test
    fun theImagePredicateKeepsOnlyChecklistItemsWithAPicture() {
        // The three items have a URL, an empty string and null; only the first passes, so an empty
        // URL counts as no picture, just as null does.
        val items = listOf("a.png", "", null).map { url -> SuggestionChecklistModel().apply { suggestion = SuggestionData(1, "Join", url) } }
        // FunctionPredicate wraps HasImageUrlPredicate with kind 0 and is handed to filter as a
        // method reference to its test.
        assertEquals(listOf("a.png"), items.filter(FunctionPredicate(HasImageUrlPredicate(), 0)::test).map { it.imageUrl })
    }

    @Test
    fun callbackConsumersSignInToThePreviousNetworkUpdateIndicatorsAndSavedPostsAndShowErrors() {
        // Once the drawer has loaded the indicators.
        app.waitFor("Welcome", "3")
        var ran = 0
        val action = MNAction { ran++ }
        // Indicators for space 101, which the assertion below reads back from the activity's
        // indicators repository under the same id.
        val lively = Indicators(101, true, false, 2, true, false, false)
        compose.runOnUiThread {
            // Kinds 6, 23 and 8 take indicators, saved post ids and an error in turn, and each
            // runs the action once, so ran reaches 3.
            CallbackConsumer(6, action).accept(ListData(listOf(lively), false))
            CallbackConsumer(23, action).accept(SavedPostsData(listOf(501L, 502L)))
            CallbackConsumer(8, action).accept(CommandError(500, "Server down"))
        }
        assertEquals(lively, app.activity.indicatorsRepository.get(101))
        assertEquals(listOf(501L, 502L), User.current().savedPosts)
        app.waitFor("Server down")
        assertEquals(3, ran)

        // A failed session goes back to the network that was current before.
        compose.runOnUiThread { app.activity.switchToNetwork(20) }
        app.waitUntil { Network.current().id == 20L }
        // A 401 general failure under kind 3 returns the app to network 10 and runs the action a
        // fourth time.
        compose.runOnUiThread { CallbackConsumer(3, action).accept(AppSessionResult.generalFailure(CommandError(401, "Signed out"))) }
        app.waitUntil { Network.current().id == 10L }
        assertEquals(4, ran)
    }

    @Test
    fun switchedKindsHandOnConversationsImagesGifsMentionPopupsAttachmentsAndCards() {
        app.waitFor("Welcome")
        val error = CommandError(500, "Server down")
        fun handed(kind: Int, value: Any?): Any? {
            var got: Any? = "nothing"
            compose.runOnUiThread { SwitchConsumer(kind, MNConsumer { got = it }).accept(value) }
            return got
        }
        val chat = ConversationData(7, 102, "Seed Swap chat")
        // Kind 2 unwraps the conversation list and also registers each conversation, so
        // Conversations can find it by id 102 afterwards.
        assertEquals(listOf(chat), handed(2, ListData(listOf(chat), false)))
        assertEquals(chat, Conversations.findConversationById(102))
        assertEquals(false, handed(3, error))
        val photo = LocalFileInfo(Uri.parse("file:///a.jpg"), "image/jpeg")
        assertEquals(photo, handed(5, MNOptional(photo)))
        // Kind 5 hands on the JPEG file taken from its optional, but kind 6 never calls the
        // consumer for the MP4 one, so got keeps "nothing".
        assertEquals("nothing", handed(6, MNOptional(LocalFileInfo(Uri.parse("file:///a.mp4"), "video/mp4"))))
        val gif = JsonObject().apply { addProperty("id", "g1") }
        assertEquals(listOf(gif), handed(7, TenorGifData(listOf(gif))))
        // Kind 8 turns an error into an empty list, while kind 9 passes the error through
        // unchanged.
        assertEquals(emptyList<Any>(), handed(8, error))
        assertEquals(error, handed(9, error))
        // Under kind 11, an empty member list hands on an empty string, and a list with one member
        // yields a SmallDialog whose texts say that this member was not mentioned.
        assertEquals("", handed(11, ListData(emptyList<MemberData>(), false)))
        assertTrue(handed(11, ListData(listOf(MemberData(3, "Grace Hopper")), false)) is SmallDialog)
        app.waitFor("Grace Hopper was not mentioned", "Only members who can see this post can be mentioned.")
        // Kind 24 writes the string into a BugAttachment file, which is read back here to check
        // its contents.
        assertEquals("DB rows", (handed(24, "DB rows") as BugAttachment).file.readText())
        assertEquals(error, handed(26, error))
        app.waitFor("Server down")

        // A post becomes a card that the feed keeps; an event's card is its post's, with the event given.
        val post = runBlocking { NetworkPresenter.getPost(503) }
        // Kind -1 turns the post into a PostCard and stores it in Feed, so Feed.getPostCard(503)
        // returns the same post.
        assertEquals(post, (handed(-1, post) as PostCard).post)
        assertEquals(post, Feed.getPostCard(503)!!.post)
        // The copied event gets a new location; kind 28 updates the card that Feed keeps as well
        // as the one it returns.
        val moved = post.event!!.copy(location = "Town hall")
        assertEquals("Town hall", (handed(28, moved) as PostCard).post.event!!.location)
        assertEquals("Town hall", Feed.getPostCard(503)!!.post.event!!.location)
    }

    @Test
    fun actionConsumersShowErrorsLinksTheAccountAProfileAndTheApprovalGate() {
        app.waitFor("Welcome")
        fun accept(branch: Int, value: Any?) {
            compose.runOnUiThread { ActionConsumer(branch).accept(value) }
            app.waitUntil { true }
        }
        // Robolectric's nextStartedActivity removes the intent from the queue, so each call reads
        // one link and a later call does not see it again.
        fun opened(): String? = shadowOf(app.activity).nextStartedActivity?.dataString
        accept(0, CommandError(500, "Server down"))
        app.waitFor("Server down")
        app.tap("OK")
        // Branches 8 and 16 each start an activity for a link, which opened() reads back.
        accept(8, TextModel())
        assertEquals("https://syrino.app/privacy", opened())
        accept(16, LegacyButtonModel())
        assertEquals("https://syrino.app/help", opened())
        accept(7, ExternalSignedInAsModel())
        app.waitFor("Account")
        // The badge's tag carries member id 3, and branch 19 opens that member's profile.
        accept(19, BadgeModel(MNString.fromString("Grace"), R.color.grey_7).apply { tag = 3L })
        app.waitUntil { FragmentNavigator.getCurrentFragment() is LegacyProfileFragment }
        // An error fetching a profile's data goes back once it is closed.
        accept(99, CommandError(404, "No such member"))
        app.tap("OK")
        app.waitUntil { FragmentNavigator.getCurrentFragment() !is LegacyProfileFragment }

        // The onboarding data names the bundle whose title appears in the paid-host approval
        // message; a default InviteRequestUpdateData instead leads to the error text with its
        // relaunch button.
        InternalOnboarding.onboardingData = InternalOnboardingData(BundleThinData(9, "Growers plan"))
        accept(2, InviteRequestUpdateData(isPaidHostApproval = true))
        app.waitFor("Thanks for joining Growers plan. The hosts will approve your request soon.")
        app.tap("Continue")
        accept(2, InviteRequestUpdateData())
        app.waitFor("Something went wrong.", "Relaunch")
    }

    @Test
    fun clickHandlersFollowMembersOpenEventsAndSelectAvatars() {
        app.waitFor("Welcome")
        // One plain view stands as the clicked view for every handler below.
        val view = View(app.activity)
        fun click(handler: ThreeArgClickHandler) = compose.runOnUiThread { handler.onClick(view) }
        // A discovery card's member is followed, then unfollowed; the user's own card does nothing.
        val grace = MemberData(3, "Grace Hopper")
        val adapter = DiscoveryMembersAdapter(listOf(grace))
        // The same handler clicked twice follows member 3 and then unfollows them.
        click(ThreeArgClickHandler(adapter, User.current(), 0, grace))
        app.waitUntil { User.current().hasFollowedMember(3) }
        click(ThreeArgClickHandler(adapter, User.current(), 0, grace))
        app.waitUntil { !User.current().hasFollowedMember(3) }
        // A card carrying the current user's own id leaves the follow state unchanged.
        click(ThreeArgClickHandler(adapter, User.current(), 0, MemberData(User.current().id)))
        assertFalse(User.current().hasFollowedMember(User.current().id))

        // A discovery card's event opens its post.
        val post = runBlocking { NetworkPresenter.getPost(503) }
        // An event handler with index 1 opens PostDetailFragment for the event's post, whose
        // post_id argument is 503.
        click(ThreeArgClickHandler(Event(post.event!!), DiscoveryCardEventPopulator(android.widget.TextView(app.activity)), 1, Post(post)))
        app.waitUntil { (FragmentNavigator.getCurrentFragment() as? PostDetailFragment)?.requireArguments()?.getLong("post_id") == 503L }

        // The people explorer selects the avatar tapped and reports it.
        val model = PeopleExplorerComponentModel()
        // The three-argument form selects the tapped avatar on the model and writes a log line
        // naming member 3.
        click(ThreeArgClickHandler(model, grace, PeopleExplorerComponent()))
        assertEquals(grace, model.selectedAvatar)
        assertTrue(LogLines.snapshot().any { "MEMBERS_EXPLORE_RANDOM_DISPLAY_USER: click/USER/3" in it })
    }

    @Test
    fun multiStepConsumersActivateAndInjectSessionsKeepRepliesRefreshLessonsAndShowMembers() {
        app.waitFor("Welcome")
        var ran = 0
        // Both recording objects implement Serializable alongside their callback interface; ran
        // counts actions and handed collects values.
        val action = object : MNAction, Serializable { override fun runThrows() { ran++ } }
        val handed = ArrayList<Any?>()
        val keep = object : MNConsumer<Any?>, Serializable { override fun acceptThrows(value: Any?) { handed += value } }

        // A saved session is activated: the network and user are the current ones and the intermediate network is cleared.
        val network = runBlocking { NetworkPresenter.getNetwork(10) }
        // Setting an intermediate network first lets the test see it cleared once the session is
        // activated.
        AppSession.setIntermediateNetwork(Network.current())
        compose.runOnUiThread { MultiStepConsumer(network, 10L, keep, 0).accept(runBlocking { NetworkPresenter.getCurrentUser(10) }) }
        assertTrue((handed.single() as AppSessionResult).isSuccess)
        assertEquals(null, AppSession.intermediateNetwork)
        assertEquals("Garden Club", Network.current().name)

        // A new session is kept for its network.
        MultiStepConsumer(20L, UserTokenData("token-20", 2), action).accept(null)
        assertEquals("token-20", AppSession.getUserToken(20))
        AppSession.removeSession(20)

        // Replies are kept under their comment, page after page.
        val detail = PostDetail(501)
        val reply = Gson().fromJson("""{"id": 9, "text": "Me too", "creator": {"id": 3}, "reply_to_id": 801}""", CommentData::class.java)
        // Two pages for comment 801 under branch 2 are appended rather than replaced, giving ids 9
        // then 10; together with the token step, the action has now run 3 times.
        MultiStepConsumer(detail, 801L, action, 2).accept(ListData(listOf(reply), false))
        MultiStepConsumer(detail, 801L, action, 2).accept(ListData(listOf(reply.copy(id = 10)), false))
        assertEquals(listOf(9L, 10L), detail.replies.getValue(801).map { it.id })
        assertEquals(3, ran)

        // A lesson's action card is busy while the lesson loads again.
        val lesson = PostCard.create(runBlocking { NetworkPresenter.getPost(505) }) as ArticleCard
        val actionCard = ActionCardModel()
        compose.runOnUiThread {
            // The coursework view is created first; the action card is busy right after accept and
            // stops being busy once the lesson has loaded again.
            val coursework = CourseworkComposite(CourseworkCompositeModel(lesson)).apply { createView(app.activity.layoutInflater, FrameLayout(app.activity)) }
            MultiStepConsumer(actionCard, coursework, 505L).accept(null)
        }
        assertTrue(actionCard.isBusy)
        app.waitUntil { !actionCard.isBusy }

        // A grant gives the video's progress; a fetched member is the profile's and shown.
        handed.clear()
        // The grant maps video 7 to 40, and the consumer hands on 40 as its progress.
        MultiStepConsumer(keep, Ref.ObjectRef<KalturaGrantData>().apply { element = KalturaGrantData(mapOf(7L to 40)) }, 7L).accept(null)
        assertEquals(listOf<Any?>(40), handed)
        val profile = LegacyProfileFragment()
        // Branch 9 sets the profile's member and hands on a Person; for a three-word name, the
        // last name is the last two words.
        MultiStepConsumer(profile, 3L, keep, 9).accept(MemberData(3, "Grace Brewster Hopper"))
        assertEquals(MemberData(3, "Grace Brewster Hopper"), profile.member)
        assertEquals("Brewster Hopper", (handed.last() as Person).lastName)
    }
}
