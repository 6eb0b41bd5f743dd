package com.syrino.android

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.syrino.android.contexts.MainActivity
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
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchComponentsTest {
    private val server = TestServer()
    private val compose = createAndroidComposeRule<MainActivity>()
    private val app = FeedDriver(compose, server)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    private fun texts(component: BaseComponent<*, *>): List<String> {
        compose.runOnUiThread { component.createView(app.activity.layoutInflater, FrameLayout(app.activity)) }
        return app.views<TextView>(component.rootView).map { it.text.toString() }
    }

    @Test
    fun anAppLinkASegmentAndTheInitialHeaderShowTheirResultAndHandOnATap() {
        app.waitFor("Welcome")
        val picked = ArrayList<Any>()
        val link = SearchResultAppLinkComponent(SearchResultAppLinkModel(LinkData("Plot <b>map</b> &amp; rules", "https://example.org/map")) { picked += it })
        assertEquals(listOf("Plot map & rules"), texts(link))
        val segment = LegacySearchResultSegmentComponent(LegacySearchResultSegmentModel(SegmentData(1, "<i>Growers</i>")) { picked += it })
        // The badge names what the network calls its segments.
        assertEquals(listOf("Garden role", "Growers"), texts(segment))
        compose.runOnUiThread {
            link.rootView.performClick()
            segment.rootView.performClick()
        }
        assertEquals(listOf<Any>(link, segment), picked)
        // The Compose row names the segments as the network does.
        val composed = SearchResultSegmentComponent()
        compose.runOnUiThread {
            composed.createView(app.activity.layoutInflater, FrameLayout(app.activity))
            app.activity.findViewById<FrameLayout>(android.R.id.content).addView(composed.rootView)
        }
        app.waitFor("Garden role")

        assertEquals(listOf("Search members and posts", "In Welcome"), texts(SearchInitialStateHeaderComponent(SearchInitialStateHeaderModel("Search members and posts", "Welcome"))))
    }

    @Test
    fun aCommentShowsItsTextAndWriterWithItsPictureOrElseTheWritersLargeAvatar() {
        app.waitFor("Welcome")
        fun comment(imageUrl: String, link: EmbeddedLinkData) = SearchResultCommentComponent(SearchResultCommentModel(TagTypeData("Comment"),
            SearchResultCommentModel.Data("<p>Lovely <b>beans</b></p>", MemberData(3, "Grace Hopper"), imageUrl, link)) {})
        val withVideo = comment("", EmbeddedLinkData(url = "https://example.org/v", imageUrl = "https://example.org/v.jpg", video = true))
        assertEquals(listOf("Comment", "", "Lovely beans", "Grace Hopper"), texts(withVideo))
        with(withVideo.rootView) {
            // The link's picture shows, with a play button, and the space badge never does.
            assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE),
                listOf(R.id.comment_image, R.id.play_button, R.id.large_attribution_avatar, R.id.space_name_badge).map { findViewById<View>(it).visibility })
        }
        val bare = comment("", EmbeddedLinkData())
        texts(bare)
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE),
            listOf(R.id.comment_image, R.id.play_button, R.id.large_attribution_avatar).map { bare.rootView.findViewById<View>(it).visibility })
    }

    @Test
    fun anArticleShowsItsSpaceWriterAndPictureAndAnEventItsDateTileUnlessItHasAPicture() {
        app.waitFor("Welcome")
        val picked = ArrayList<Any>()
        val post = Gson().fromJson("""{"id": 502, "type": "article", "title": "<b>Composting</b> basics", "text": "<p>How to start</p>", "space_id": 103,
            "creator": {"id": 3, "first_name": "Grace", "last_name": "Hopper"}, "video_url": "https://example.org/v.mp4"}""", PostData::class.java)
        val article = SearchResultArticleComponent(SearchResultArticleModel(TagTypeData("Article"), post) { picked += it })
        assertEquals(listOf("Article", "Vegetables", "Composting basics", "How to start", "Grace Hopper"), texts(article))
        // A video without a picture shows its play button only.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.article_image, R.id.play_button).map { article.rootView.findViewById<View>(it).visibility })

        fun event(json: String) = SearchResultEventComponent(SearchResultEventModel(TagTypeData("Event"),
            Gson().fromJson("""{"id": 504, "instance_index": 2, "title": "Pruning day", "starts_at": 1900000000, $json}""", SearchResultEventData::class.java)) { picked += it })
        // An event of the network itself has no space badge; without a picture its date tile shows.
        val ownEvent = event(""""is_live": true""")
        val shown = texts(ownEvent)
        assertEquals(listOf("Event", "Live", "Pruning day", "Event"), shown.filterIndexed { index, _ -> index in listOf(0, 1, 4, 5) })
        assertTrue(shown[3], "Mar 17" in shown[3])
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE),
            listOf(R.id.live_badge, R.id.space_name_badge, R.id.event_thumbnail, R.id.event_dorda_dor).map { ownEvent.rootView.findViewById<View>(it).visibility })
        val elsewhere = event(""""is_live": false, "space_id": 104, "link_name": "Video call", "header_image_url": "https://example.org/h.jpg"""")
        assertEquals(listOf("Pruning", "Pruning day", "Video call"), texts(elsewhere).filterIndexed { index, _ -> index in listOf(2, 4, 5) })
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE),
            listOf(R.id.live_badge, R.id.event_thumbnail, R.id.event_dorda_dor).map { elsewhere.rootView.findViewById<View>(it).visibility })

        compose.runOnUiThread {
            article.rootView.performClick()
            elsewhere.rootView.performClick()
        }
        assertEquals(listOf<Any>(article, elsewhere), picked)
    }
}
