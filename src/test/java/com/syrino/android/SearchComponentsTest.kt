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
import com.syrino.android.features.search.components.SearchInitialStateHeaderComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.models.LegacySearchResultSegmentModel
import com.syrino.android.features.search.models.SearchInitialStateHeaderModel
import com.syrino.android.features.search.models.SearchResultAppLinkModel
import com.syrino.android.features.search.models.SearchResultCommentModel
import com.syrino.android.features.search.models.TagTypeData
import com.syrino.android.ui.components.todo.base.BaseComponent
import org.junit.Assert.assertEquals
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
}
