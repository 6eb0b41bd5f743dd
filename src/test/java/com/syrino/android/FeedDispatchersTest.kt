/*
 * Runs numbered cases of ActionDispatcher and SwitchConsumer against live screens, components and
 * the test server under Robolectric. A tall screen qualifier lets long lists lay out in full. Each
 * test opens the home feed where it needs the stored post cards, builds a target and an argument,
 * runs one case on the UI thread through run or accept, and waits for the change it expects on
 * screen, in a model or on the server. The compose rule and the app driver come from AppTest. flag
 * gives a one-slot array with an action that sets it, so callbacks that arrive later can be
 * observed.
 */
package com.syrino.android

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.actions3.ActionDispatcher
import app.dispatch3.SwitchConsumer
import com.google.gson.JsonPrimitive
import com.syrino.android.app.callbacks.*
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.*
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.*
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.components.*
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.*
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.cards.prompt.profile.base.SuggestedMembersModel
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.components.*
import com.syrino.android.features.feed.components.coursework.*
import com.syrino.android.features.feed.components.events.*
import com.syrino.android.features.feed.components.polls.*
import com.syrino.android.features.feed.models.*
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.feed.screens.*
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import com.syrino.android.features.invite.adapters.models.Contact
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.data.*
import com.syrino.android.features.live.views.fragments.*
import com.syrino.android.features.media.progress.*
import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.fragments.*
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener
import com.syrino.android.features.onboarding.external.screens.*
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.ui.components.*
import com.syrino.android.ui.components.recycler.*
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.IconWithTextView
import kotlinx.coroutines.MainScope
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h5000dp")
class FeedDispatchersTest : AppTest() {
    /**
     * Runs after every test and removes the stored sessions with ids 10 and 20, so the next test
     * does not find them. Case 28 below checks the token of session 10.
     */
    @After
    fun forgetSessions() = listOf(10L, 20L).forEach(AppSession::removeSession)

    /**
     * Builds a dispatcher for the target, the captured value and the case number, then runs it on
     * the UI thread, so the case runs on the main looper as it would in the app.
     */
    private fun run(target: Any, captured: Any, case: Int) = compose.runOnUiThread { ActionDispatcher(target, captured, case).run() }

    /**
     * Works like run, but for SwitchConsumer, whose accept also takes a value. The value defaults
     * to null for the cases the tests call without one.
     */
    private fun accept(target: Any?, argument: Any?, case: Int, value: Any? = null) = compose.runOnUiThread { SwitchConsumer(target, argument, case).accept(value) }

    /**
     * Shows the fragment and waits until it is both the current fragment and resumed, so its views
     * exist before a case touches them. It then returns the same fragment.
     */
    private inline fun <reified F : Fragment> show(fragment: F): F {
        compose.runOnUiThread { FragmentNavigator.showFragment(fragment) }
        app.waitUntil { current() === fragment && fragment.isResumed }
        return fragment
    }

    /**
     * Inflates the component's view into a throwaway FrameLayout parent so that its rootView
     * exists. The component itself is returned unchanged.
     */
    private fun <C : BaseComponent<*, *>> shown(component: C): C = component.also {
        compose.runOnUiThread { it.createView(app.activity.layoutInflater, FrameLayout(app.activity)) }
    }

    /**
     * Returns a one-slot array together with an action that sets the slot to true. A test can then
     * tell whether a callback ran, even when it runs later.
     */
    private fun flag() = booleanArrayOf(false).let { it to MNAction { it[0] = true } }

    /**
     * Looks up a stored post card by post id. The feed must have loaded first, or the !! throws.
     */
    private fun card(id: Long) = Feed.getPostCard(id)!!

    @Test
    fun actionDispatcherRunsTheFeedsCardsAndPosts() {
        app.open("Home")
        app.waitFor("Tomatoes are ripening early")
        // 0 (and SwitchConsumer 7)
        val location = LargeLocationPromptCard(Feed.getCard("prompt_introduction")!!.feedData)
        val (fetched, onFetched) = flag()
        run(location, onFetched, 0)
        app.waitUntil { fetched[0] }
        // Expects the server's suggested members for this prompt to be Alan and Grace, in that
        // order.
        assertEquals(listOf("Alan", "Grace"), location.completeSuggestedMembersModel.items.map { it.person.firstName })

        // 1, 2
        val container = shown(ContainerComponent(ContainerModel()))
        val bar = ProgressBarComponent(ProgressBarModel())
        compose.runOnUiThread { container.addChild(bar) }
        // Time in seconds since the epoch. The post is placed 50 s into a 100 s span, so case 2
        // should set progress near 50; the 45 to 55 range allows for the clock moving while the
        // test runs.
        val now = System.currentTimeMillis() / 1000
        val post = PostCard.create(card(501).post.copy(createdAt = now - 50, predictedCompletionTime = now + 50))
        // Case 2 takes the progress model as its target and, as its argument, a post composite
        // whose card carries those two times.
        run(bar.model, PostCardComposite(PostCardModel(0, MNConsumer {})).apply { model.card = post }, 2)
        assertTrue(bar.model.currentProgress in 45..55)
        // Case 1 is expected to take the bar out of the container, both from the children list and
        // from the view tree.
        run(container, bar, 1)
        assertTrue(container.children.isEmpty() && bar.rootView.parent == null)

        // 3; 5
        var tapped: Tag? = null
        val tag = shown(TagComponent(TagModel(Tag(101), "Herbs", MNConsumer { tapped = it })))
        // Covers case 3 through the tag's own click, which should hand the tag to its consumer.
        compose.runOnUiThread { tag.rootView.performClick() }
        assertEquals(Tag(101), tapped)
        val poll = PollComponent(PollModel("Favourite herb?"))
        // Case 5 should mark the poll busy and record choice 2 as its vote.
        run(PollComposite(ContainerModel(), poll), ChoiceBodyData(2), 5)
        assertTrue(poll.model.isBusy && poll.model.vote == ChoiceBodyData(2))

        // 6
        val feed = current() as BaseFeedFragment
        // Refreshing is switched on first so the test can see case 6 switch it off and then call
        // the action.
        compose.runOnUiThread { feed.feedComponent.toggleRecyclerRefreshing(true) }
        val (done, onDone) = flag()
        run(feed, onDone, 6)
        assertTrue(done[0] && !feed.feedComponent.isRecyclerRefreshing())

        // 7; 8
        val space = show(ContextualFeedFragment.createSingleFiltered(Network.current().flexSpace(101)))
        val (coloured, onColoured) = flag()
        run(space, onColoured, 7)
        assertTrue(coloured[0] && space.headerComponent.model.headerColor != null)
        val member = show(MemberFeedFragment.create(4))
        // Waits until the member feed has no more pages. After that, case 8 should make its
        // empty-state view visible.
        app.waitUntil { !member.hasMore() }
        run(member, MNAction {}, 8)
        assertEquals(View.VISIBLE, member.feedComponent.model.emptyStateComponent!!.rootView.visibility)
    }

    @Test
    fun actionDispatcherRunsThePostScreenAndComposer() {
        app.open("Home")
        app.waitFor("Tomatoes are ripening early")
        val detail = show(PostDetailFragment.create(501, null, false))
        app.waitFor("I'll bring a basket!")
        // 9; 10
        val (reloaded, onReloaded) = flag()
        // Case 9 reloads the post screen. The comment text is awaited again after the callback so
        // that the redrawn list is checked.
        run(detail, onReloaded, 9)
        app.waitUntil { reloaded[0] }
        app.waitFor("I'll bring a basket!")
        // A comment built locally with id 802. Case 10 is expected to open it for editing on the
        // post screen.
        val comment = Comment(CommentData(802, "Save me some please", PersonTinyData(1, "Ada", "L"), 0, null, null, null, null, null))
        run(detail, comment, 10)
        app.waitFor("Editing comment")

        // 11; 12
        val pager = shown(CommentPagerComponent(CommentPagerModel().apply { isBusy = true }))
        // Case 11 gets the detail screen's adapter and should clear the pager's busy flag.
        run(pager, detail.recyclerAdapter, 11)
        assertFalse(pager.model.isBusy)
        val row = shown(CommentComponent(CommentModel(comment)))
        // Case 12 wires the comment row to the adapter, so that clicking the row starts a reply to
        // its author.
        run(detail.recyclerAdapter, row, 12)
        compose.runOnUiThread { row.rootView.performClick() }
        app.waitFor("Replying to Ada")

        // 13
        val composer = ComposerComponentModel().apply { draftPost.uploadedAssets += com.syrino.android.data.json.AssetData(8, "https://example.org/v.mp4", "video/mp4") }
        run(composer, show(PostFragment()), 13)
        app.waitFor("Your video is processing")
    }

    @Test
    fun actionDispatcherRunsSpacesLiveAndAccountCases() {
        // 16, once the indicators have loaded: a reload later would take the server's anew.
        app.waitUntil { app.activity.indicatorsRepository.get(101) != null }
        // Case 16 handles a new-coursework event for space 101 and should set that space's
        // indicator.
        run(CoursesPusherEventListener(MainScope()), NewCourseworkEventData(101), 16)
        app.waitUntil { app.activity.indicatorsRepository.get(101)?.hasNewCoursework == true }
        app.open("Home")
        app.waitFor("Tomatoes are ripening early")
        // 14
        val space = show(FlexSpaceFragment.create(102, null))
        val join = ButtonModel().markBusy()
        // Case 14 joins the space with the busy button. Afterwards the Joined text should show,
        // and the button should be idle and hidden.
        run(space, join, 14)
        app.waitFor("Joined")
        assertTrue(!join.isBusy && join.visibility == View.GONE)

        // 15
        app.server.server.user(1).getAsJsonArray("space_ids").add(JsonPrimitive(104))
        run(FlexSpacePusherEventListener(MainScope()), UserJoinedSpaceEventData(1, 104), 15)
        app.waitUntil { Network.current().flexSpace(104).isMember() }

        // 17
        val contacts = show(InviteContactsFragment())
        // The contact list is replaced directly. With the term an, case 17 should show Anna and
        // Dan but not Bob, so the name match ignores case: Anna only matches an through its
        // capital A.
        contacts.contactList = listOf(Contact("Anna", "555 0101"), Contact("Bob", "555 0102"), Contact("Dan", "0199"))
        run(contacts, SearchBarModel().apply { searchTerm = "an" }, 17)
        app.waitUntil { app.texts().containsAll(listOf("Anna 555 0101", "Dan 0199")) && "Bob 555 0102" !in app.texts() }
        // A narrower term removes only the rows that the last search showed.
        val removed = ArrayList<Int>()
        // Counts removal notifications from here on, to check the next search's update.
        contacts.inviteContactsListAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { removed += itemCount }
        })
        run(contacts, SearchBarModel().apply { searchTerm = "ann" }, 17)
        app.waitUntil { "Anna 555 0101" in app.texts() && "Dan 0199" !in app.texts() }
        // Expects a single removal of two items: both rows that the an search showed, not all
        // three contacts.
        assertEquals(listOf(2), removed)

        // 21
        val speakers = show(InviteSpeakerFragment())
        // Two members are selected. Case 21 should send both invites, which the 2 invites sent
        // text confirms.
        speakers.selectionModel.memberList += listOf(MemberData(2), MemberData(3))
        run(ButtonGutterModel().apply { isBusy = true }, speakers, 21)
        app.waitFor("2 invites sent")

        // 22 to 25
        val live = show(LiveBroadcastFragment())
        val (granted, onGranted) = flag()
        // A child is added so the test can see case 23 empty the permissions container after it
        // calls the action.
        compose.runOnUiThread { live.permissionsContainer.addChild(ContainerComponent(ContainerModel())) }
        run(live, onGranted, 23)
        assertTrue(granted[0] && live.permissionsContainer.children.isEmpty())
        // Case 24 hands the screen meeting data, and the live space's title should then be shown.
        run(live, ChimeMeetingData("m1", "a1", LiveSpaceData(7, "Garden tour", 1, 101, "live")), 24)
        app.waitFor("Garden tour")
        // Case 25 ends the loading state, after which the controls become visible.
        run(LiveBroadcastLoadingModel(), live, 25)
        app.waitUntil { live.controls.rootView.visibility == View.VISIBLE }
        // Case 22 should start an activity for the given link.
        run(live, "https://example.org/tour", 22)
        assertEquals("https://example.org/tour", shadowOf(app.activity).nextStartedActivity?.dataString)

        // else
        val categories = show(ExternalNetworkCategoryFragment.create(listOf("Gardener", "Cook")))
        // Case 29 should fill the category screen's placeholder with the heading and the given
        // categories, and tapping one records it as picked.
        run(categories, categories.placeholder, 29)
        app.waitFor("Describe yourself", "Gardener", "Cook")
        app.tap("Cook")
        assertEquals("Cook", (categories.viewModel as ExternalNetworkCategoryFragmentModel).pickedCategory)

        // 28
        val out = ButtonModel().markBusy()
        // Case 28, run on the navigator's subscription handler, should sign out, which clears the
        // user token of session 10.
        run(FragmentNavigator.subscriptionHandler, out, 28)
        app.waitUntil { !AppSession.hasUserToken(10) }
    }
    @Test
    fun switchConsumerRunsTheDrawerAndEventsCases() {
        app.open("Home")
        app.waitFor("Tomatoes are ripening early")
        // 4 (ActionDispatcher)
        val seedSwap = card(503) as EventCard
        val (opened, onOpened) = flag()
        // ActionDispatcher case 4, run on a shown event info composite, should open the event's
        // link and then call the action.
        run(shown(EventInfoComposite(EventInfoComposite.Model(seedSwap.event))), onOpened, 4)
        app.waitUntil { opened[0] }
        assertEquals("https://example.org/seed-swap", shadowOf(app.activity).nextStartedActivity?.dataString)

        // 0; 1
        val switcher = show(SwitcherPageFragment())
        // Opens the drawer so that case 0 can be seen closing it.
        compose.runOnUiThread { app.activity.openDrawer(false) }
        val row = MenuItemComponent(MenuItemModel().apply { title = "Old network"; isBusy = true })
        compose.runOnUiThread { switcher.networkList.addChild(row) }
        // Case 0 should clear the row's busy flag and close the drawer, while the row stays in the
        // list.
        accept(switcher, row.model, 0)
        assertFalse(row.model.isBusy)
        app.waitUntil { !app.activity.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START) }
        app.waitFor("Old network")
        // Case 1, given a successful session result, should take the row out of the network list.
        accept(switcher, row, 1, AppSessionResult.success())
        app.waitUntil { "Old network" !in app.texts() }

        // 2
        val popup = EventMessageAllPopup.createForDelete(seedSwap)
        // Case 2 should bring up the message-all prompt for the event's Going answers in the
        // current network.
        accept(popup, RsvpResponse.YES, 2, Network.current())
        app.waitFor("Message everyone who answered Going in Garden Club?")
        app.tap("Cancel")

        // 3, 4; 5, 6
        val answers = show(RsvpMembersFragment.create(seedSwap.event))
        val (loaded, onLoaded) = flag()
        // Case 3 calls the action at once, before the counts arrive. The wait then expects one
        // count for every answer.
        accept(answers, onLoaded, 3, Network.current())
        assertTrue(loaded[0])
        app.waitUntil { answers.rsvpCounts.keys == RsvpResponse.entries.toSet() }
        // Clearing the counts first lets the test see case 4 refill every answer except Yes for
        // the event's current instance.
        answers.rsvpCounts.clear()
        accept(RsvpResponse.YES, answers, 4, seedSwap.event.currentInstance.id.toString())
        app.waitUntil { answers.rsvpCounts.keys == setOf(RsvpResponse.MAYBE, RsvpResponse.NO, RsvpResponse.NONE) }
        val list = show(RsvpMembersList.create(seedSwap.event, RsvpResponse.NO))
        var handed: Any? = null
        // Case 5, given an empty member list, should show the empty text and pass that same list
        // on to the consumer.
        accept(list, MNConsumer<List<MemberData>> { handed = it }, 5, emptyList<MemberData>())
        app.waitFor("No one yet")
        assertEquals(emptyList<MemberData>(), handed)
        // Case 6 records the chosen member on the list.
        accept(list, MemberData(2), 6)
        assertEquals(MemberData(2), list.selectedMember)

        // 8
        val segment = SuggestedMembersModel("segment", 8)
        var count = -1
        // Case 8 is reached through fetchNext, and its count consumer should receive 2 from the
        // server.
        compose.runOnUiThread { segment.fetchNext(list, MNConsumer { count = it }, MNConsumer {}) }
        app.waitUntil { count == 2 }

        // 12; 13, 14
        val attendees = shown(EventComposite(EventInfoComposite.Model(seedSwap.event)))
        // Case 12 should join the attendees' names with a comma and a space into the composite's
        // root text view.
        accept(attendees, seedSwap.event, 12, listOf(MemberData(2, "Alan Turing"), MemberData(3, "Grace Hopper")))
        assertEquals("Alan Turing, Grace Hopper", (attendees.rootView as android.widget.TextView).text.toString())
        val info = shown(EventInfoComposite(EventInfoComposite.Model(seedSwap.event)))
        val icon = ViewComponent(IconWithTextView(app.activity))
        // Case 13 answers Yes for the event. Case 14 then answers No and leaves the button idle.
        accept(info, icon, 13)
        app.waitUntil { seedSwap.event.response == RsvpResponse.YES }
        val button = LegacyButtonComponent(LegacyButtonModel())
        accept(button, info, 14)
        app.waitUntil { seedSwap.event.response == RsvpResponse.NO && !button.model.isBusy }

        // 15
        val (updated, onUpdated) = flag()
        // Case 15 should copy the new event data, here a going count of 9, onto the card and then
        // call the action.
        accept(seedSwap, onUpdated, 15, seedSwap.post.event!!.copy(goingCount = 9))
        assertTrue(updated[0] && seedSwap.event.goingCount == 9)
    }

    @Test
    fun switchConsumerRunsPostsCoursesAndSpacesCases() {
        app.open("Home")
        app.waitFor("Tomatoes are ripening early")
        // 9; 10, 11
        val lesson = card(505) as CourseItemCard
        val coursework = CourseworkComposite(CourseworkCompositeModel(lesson))
        // Case 9 with a force-canceled attempt opens the quiz without an attempt id, while a
        // normal attempt passes id 7 on to the quiz.
        accept(QuizAttemptThinData(7, isForceCanceled = true), coursework, 9)
        app.waitUntil { current() is QuizFragment && !current()!!.requireArguments().containsKey("attempt_id") }
        accept(QuizAttemptThinData(7), coursework, 9)
        app.waitUntil { current()?.arguments?.getLong("attempt_id") == 7L }
        val actionCard = ActionCardModel()
        val (failed, onFailed) = flag()
        // Case 10 should leave the action card busy and call the action.
        accept(actionCard, onFailed, 10)
        assertTrue(actionCard.isBusy && failed[0])
        // Case 11 stores the post from the more-posts result as the model's next post.
        accept(coursework.model, MNAction {}, 11, MorePostsData(card(501).post))
        assertEquals(501L, coursework.model.nextPost!!.id)

        // 18; 20
        val cheer = CheerData()
        // Case 18 copies the given cheer into the target, so the two then compare equal.
        accept(cheer, MNAction {}, 18, CheerData(44, 1797100000))
        assertEquals(CheerData(44, 1797100000), cheer)
        val builder = PostNavigationBuilder()
        // Case 20 sets the builder's post card to the card it is given.
        accept(builder, MNAction {}, 20, card(501))
        assertEquals(card(501), builder.postCard)

        // 21, 22; 23, 24
        val feed = show(SavedPostsFragment.create())
        // Cases 21 and 22 should show the error's message in a dialog, and 22 also clears the post
        // screen's loading flag.
        accept(feed, MNAction {}, 21, CommandError(500, "Feed unavailable"))
        app.waitFor("Feed unavailable")
        app.tap("OK")
        val detail = show(PostDetailFragment.create(501, null, false))
        app.waitFor("I'll bring a basket!")
        detail.isLoading = true
        accept(detail, MNAction {}, 22, CommandError(500, "Comments unavailable"))
        app.waitFor("Comments unavailable")
        assertFalse(detail.isLoading)
        app.tap("OK")
        val comment = Comment(CommentData(801, "I'll bring a basket!", PersonTinyData(3, "Grace", "H"), 0, null, null, null, null, null))
        // Case 23 starts a reply to the comment's author, and case 24 with an empty reply item
        // takes that reply away again.
        accept(CommentModel(comment), detail, 23)
        app.waitFor("Replying to Grace")
        accept(detail, CommentReplyItem(null), 24)
        app.waitUntil { "Replying to Grace" !in app.texts() }
        val event = show(PostDetailFragment.create(503, null, false))
        app.waitFor("Seed swap")
        // On post 503 the same case first asks the user to join Seed Swap. Tapping Join adds space
        // 102 to user 1 on the server.
        accept(event, CommentReplyItem(null), 24)
        app.waitFor("Join Seed Swap to reply?")
        app.tap("Join")
        app.waitUntil { app.server.server.user(1).getAsJsonArray("space_ids").contains(JsonPrimitive(102)) }

        // 25
        val post = PostFragment()
        val (confirmed, onConfirmed) = flag()
        // Case 25 with true should mark the post screen confirmed and call the action.
        accept(post, onConfirmed, 25, true)
        assertTrue(post.isConfirmed && confirmed[0])

        // 26, 27
        val members = SuggestedMembersModel("location", 7)
        val recycler = RecyclerComponent(RecyclerModel())
        // The adapter turns each suggested member into a tag labelled with the first name, or with
        // an empty label when the first name is null.
        val composite = shown(FeedComposite(recycler, LegacyComponentAdapter(detail, members) { TagComponent(TagModel(Tag(0), it.person.firstName.orEmpty(), MNConsumer {})) }))
        // Case 26 should refresh the recycler and load two members into the model.
        accept(recycler, composite, 26)
        app.waitUntil { !recycler.isRecyclerRefreshing() && members.getCount() == 2 }
        val collection = show(FlexSpaceCollectionFragment.create(11))
        // Lets the first load finish, so the wait after case 27 sees that case's own refresh end.
        app.waitUntil { !collection.recyclerComponent.isRecyclerRefreshing() }
        accept(collection.recyclerComponent, collection, 27)
        app.waitUntil { !collection.recyclerComponent.isRecyclerRefreshing() }

        // else
        val space = show(FlexSpaceFragment.create(104, null))
        val join = ButtonModel()
        // Case 29 with a plain button joins space 104 for user 1, and the button is then hidden.
        accept(join, space, 29)
        app.waitFor("Joined")
        assertTrue(app.server.server.user(1).getAsJsonArray("space_ids").contains(JsonPrimitive(104)) && join.visibility == View.GONE)
    }
}
