package com.syrino.android

import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.features.search.components.LegacySearchResultSegmentComponent
import com.syrino.android.features.search.components.SearchInitialStateHeaderComponent
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.models.LegacySearchResultSegmentModel
import com.syrino.android.features.search.models.SearchInitialStateHeaderModel
import com.syrino.android.features.search.models.SearchResultAppLinkModel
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
}
