/*
 * Renders search-result, onboarding, quiz and people components in detached parents and checks the
 * texts they show, which parts are visible and what a tap hands back. texts builds a component's
 * view on the UI thread and collects every TextView's text in view order, so many assertions
 * depend on the layout's order of text views. Models with large data classes are built from JSON
 * through Gson. The last test checks that ComponentBindingLambda, given a component and a variant
 * number, returns the matching binding, adapter, wrapped view or argument value.
 */
package com.syrino.android

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashProComponent
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepComponent
import com.syrino.android.features.onboarding.internal.component.CancelProgressComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceComponent
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.features.peopleexplorer.components.AvatarDetailComponent
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponentModel
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComposite
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.quiz.components.QuizAnswerComponent
import com.syrino.android.features.quiz.components.QuizResultsComposite
import com.syrino.android.features.quiz.components.QuizResultsItemComponent
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.features.quiz.screens.QuizResultsFragment
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.IconView
import androidx.recyclerview.widget.RecyclerView
import ui.bindings.ComponentBindingLambda
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.features.search.components.LegacySearchResultSegmentComponent
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.features.search.components.SearchInitialStateHeaderComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.models.SearchResultArticleModel
import com.syrino.android.features.search.models.SearchResultEventData
import com.syrino.android.features.search.models.SearchResultEventModel
import com.google.gson.Gson
import com.syrino.android.data.json.PostData
import com.syrino.android.features.search.models.LegacySearchResultSegmentModel
import com.syrino.android.features.search.models.SearchInitialStateHeaderModel
import com.syrino.android.features.search.models.SearchResultAppLinkModel
import com.syrino.android.features.search.models.SearchResultCommentModel
import com.syrino.android.features.search.models.TagTypeData
import com.syrino.android.ui.components.todo.base.BaseComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchComponentsTest : AppTest() {
    /**
     * The view is created inside a new FrameLayout that is never attached. Calling texts is what
     * builds rootView, so later lookups on rootView come after a texts call.
     */
    private fun texts(component: BaseComponent<*, *>): List<String> {
        compose.runOnUiThread { component.createView(app.activity.layoutInflater, FrameLayout(app.activity)) }
        return app.views<TextView>(component.rootView).map { it.text.toString() }
    }

    @Test
    fun anAppLinkASegmentAndTheInitialHeaderShowTheirResultAndHandOnATap() {
        app.waitFor("Welcome")
        val picked = ArrayList<Any>()
        // The html title shows as plain text with its tags dropped and entities decoded. The
        // lambda records whatever a tap hands it.
        val link = SearchResultAppLinkComponent(SearchResultAppLinkModel(LinkData("Plot <b>map</b> &amp; rules", "https://example.org/map")) { picked += it })
        assertEquals(listOf("Plot map & rules"), texts(link))
        val segment = LegacySearchResultSegmentComponent(LegacySearchResultSegmentModel(SegmentData(1, "<i>Growers</i>")) { picked += it })
        // The badge names what the network calls its segments.
        assertEquals(listOf("Garden role", "Growers"), texts(segment))
        compose.runOnUiThread {
            link.rootView.performClick()
            segment.rootView.performClick()
        }
        // Each tap hands back the component itself, in tap order.
        assertEquals(listOf<Any>(link, segment), picked)
        // The Compose row names the segments as the network does.
        val composed = SearchResultSegmentComponent()
        compose.runOnUiThread {
            composed.createView(app.activity.layoutInflater, FrameLayout(app.activity))
            // Unlike the detached parent used by texts, this row is attached to the activity's
            // content view before the test waits for its text.
            app.activity.findViewById<FrameLayout>(android.R.id.content).addView(composed.rootView)
        }
        app.waitFor("Garden role")

        // The header shows the title, then the space name after "In".
        assertEquals(listOf("Search members and posts", "In Welcome"), texts(SearchInitialStateHeaderComponent(SearchInitialStateHeaderModel("Search members and posts", "Welcome"))))
    }

    @Test
    fun aCommentShowsItsTextAndWriterWithItsPictureOrElseTheWritersLargeAvatar() {
        app.waitFor("Welcome")
        // Builds a comment with an html body and a writer. The image url and the embedded link
        // decide which picture shows.
        fun comment(imageUrl: String, link: EmbeddedLinkData) = SearchResultCommentComponent(SearchResultCommentModel(TagTypeData("Comment"),
            SearchResultCommentModel.Data("<p>Lovely <b>beans</b></p>", MemberData(3, "Grace Hopper"), imageUrl, link)) {})
        val withVideo = comment("", EmbeddedLinkData(url = "https://example.org/v", imageUrl = "https://example.org/v.jpg", video = true))
        // The second text view is empty, and the html body is shown as plain text.
        assertEquals(listOf("Comment", "", "Lovely beans", "Grace Hopper"), texts(withVideo))
        with(withVideo.rootView) {
            // The link's picture shows, with a play button, and the space badge never does.
            assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE),
                listOf(R.id.comment_image, R.id.play_button, R.id.large_attribution_avatar, R.id.space_name_badge).map { findViewById<View>(it).visibility })
        }
        // With neither an image url nor a link picture, the writer's large avatar shows instead.
        val bare = comment("", EmbeddedLinkData())
        texts(bare)
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE),
            listOf(R.id.comment_image, R.id.play_button, R.id.large_attribution_avatar).map { bare.rootView.findViewById<View>(it).visibility })
    }

    @Test
    fun anArticleShowsItsSpaceWriterAndPictureAndAnEventItsDateTileUnlessItHasAPicture() {
        app.waitFor("Welcome")
        val picked = ArrayList<Any>()
        // Space 103 is shown by its name from the test data, and the title and body are shown with
        // their html stripped.
        val post = Gson().fromJson("""{"id": 502, "type": "article", "title": "<b>Composting</b> basics", "text": "<p>How to start</p>", "space_id": 103,
            "creator": {"id": 3, "first_name": "Grace", "last_name": "Hopper"}, "video_url": "https://example.org/v.mp4"}""", PostData::class.java)
        val article = SearchResultArticleComponent(SearchResultArticleModel(TagTypeData("Article"), post) { picked += it })
        assertEquals(listOf("Article", "Vegetables", "Composting basics", "How to start", "Grace Hopper"), texts(article))
        // A video without a picture shows its play button only.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.article_image, R.id.play_button).map { article.rootView.findViewById<View>(it).visibility })

        // Builds an event from shared JSON, with the caller's extra fields spliced into the
        // object.
        fun event(json: String) = SearchResultEventComponent(SearchResultEventModel(TagTypeData("Event"),
            Gson().fromJson("""{"id": 504, "instance_index": 2, "title": "Pruning day", "starts_at": 1900000000, $json}""", SearchResultEventData::class.java)) { picked += it })
        // An event of the network itself has no space badge; without a picture its date tile shows.
        val ownEvent = event(""""is_live": true""")
        val shown = texts(ownEvent)
        // Only some text views are compared by index. The fourth holds the date tile's text and is
        // checked by containment.
        assertEquals(listOf("Event", "Live", "Pruning day", "Event"), shown.filterIndexed { index, _ -> index in listOf(0, 1, 4, 5) })
        assertTrue(shown[3], "Mar 17" in shown[3])
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE),
            listOf(R.id.live_badge, R.id.space_name_badge, R.id.event_thumbnail, R.id.event_dorda_dor).map { ownEvent.rootView.findViewById<View>(it).visibility })
        // An event in a space with a header picture shows that picture instead of the date tile,
        // with no live badge, its space's name and its link name.
        val elsewhere = event(""""is_live": false, "space_id": 104, "link_name": "Video call", "header_image_url": "https://example.org/h.jpg"""")
        assertEquals(listOf("Pruning", "Pruning day", "Video call"), texts(elsewhere).filterIndexed { index, _ -> index in listOf(2, 4, 5) })
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE),
            listOf(R.id.live_badge, R.id.event_thumbnail, R.id.event_dorda_dor).map { elsewhere.rootView.findViewById<View>(it).visibility })

        compose.runOnUiThread {
            article.rootView.performClick()
            elsewhere.rootView.performClick()
        }
        // Taps on the article and the event hand back those components in order.
        assertEquals(listOf<Any>(article, elsewhere), picked)
    }

    @Test
    fun componentBindingsBindTheOnboardingQuizPeopleAndPageResultViewsAndReadArgumentsOrTheirDefaults() {
        app.waitFor("Welcome")
        // Invokes the binding lambda for a component and a variant number and returns whatever it
        // yields.
        fun bound(component: SubscriptionHandler, variant: Int) = ComponentBindingLambda(component, variant)()
        fun text(html: String) = TextModel().setTextAsHtml(html)
        val page = Gson().fromJson("""{"id": 505, "type": "event_page", "title": "<b>Harvest</b> fair", "space_id": 103, "creator": {"id": 3}}""", PostData::class.java)
        // Each component is paired with its variant. The binding's root must be the view that
        // texts just created, and some shown text must be the page title, the model's html or the
        // link.
        listOf(
            ExternalSplashProComponent(text("Welcome in")) to 0, ExternalMembershipStatusStepComponent(text("Pay")) to 1,
            CancelProgressComponent(text("You keep your posts")) to 2, InternalOnboardingFooterComponent(text("Next")) to 3,
            InternalOnboardingHeaderComponent(text("Almost there")) to 4, MembershipStatusAtAGlanceComponent(text("Active")) to 5,
            InternalMembershipStatusStepComponent(text("Answer")) to 6, BundleCardComponent(text("Garden Pass")) to 7,
            AvatarDetailComponent(text("Grace Hopper")) to 8, LinkEditComponent(LinkEditComponent.Model().apply { link = "My blog" }) to 10, QuizAnswerComponent(text("Compost")) to 11,
            SearchResultEventPageComponent(SearchResultArticleModel(TagTypeData("Event page"), page) {}) to 22,
            SearchResultSpacePageComponent(SearchResultArticleModel(TagTypeData("Space page"), page) {}) to 28,
        ).forEach { (component, variant) ->
            val shown = texts(component)
            assertEquals(component.rootView, (bound(component, variant) as ViewBinding).root)
            assertTrue(shown.any { it == "Harvest fair" || it == (component.model as? TextModel)?.html || it == (component.model as? LinkEditComponent.Model)?.link })
        }
        // The explorer's variant yields a view component that wraps a BadgeView. A quiz result
        // row's variant yields one that wraps an IconView.
        compose.runOnUiThread {
            val explorer = PeopleExplorerComposite(PeopleExplorerComponentModel()).apply { createView(app.activity.layoutInflater, FrameLayout(app.activity)) }
            assertTrue((bound(explorer, 9) as ViewComponent<*>).wrappedView is BadgeView)
            val row = QuizResultsItemComponent(text("1. Right")).apply { createView(app.activity.layoutInflater, FrameLayout(app.activity)) }
            assertTrue((bound(row, 13) as ViewComponent<*>).wrappedView is IconView)
        }
        val results = QuizResultsComposite(QuizResultsComposite.Model(QuizAttemptData(listOf("1. Right", "2. Wrong"))))
        // The results adapter has one item per answer in the attempt.
        assertEquals(2, (bound(results, 12) as RecyclerView.Adapter<*>).itemCount)
        // Without arguments, the question position defaults to 0 and the attempt to an empty
        // QuizAttemptData. When arguments are set, the stored values come back.
        assertEquals(0, bound(QuizQuestionFragment(), 14))
        assertEquals(3, bound(QuizQuestionFragment().apply { arguments = bundleOf("position" to 3) }, 14))
        assertEquals(QuizAttemptData(), bound(QuizResultsFragment(), 15))
        val attempt = QuizAttemptData(listOf("1. Right"))
        assertEquals(attempt, bound(QuizResultsFragment().apply { arguments = bundleOf("attempt_data" to attempt) }, 15))
    }
}
