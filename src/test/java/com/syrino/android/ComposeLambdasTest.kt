/*
 * Checks the dispatching lambda classes ComposeLambda and PreviewDispatchLambda. Each is built
 * from a captured value and an integer case, cast to the function type that case serves, and then
 * run in Compose content or called directly. The cases cover previews, layout and modifier
 * lambdas, content lambdas, text field selection, and select cancellation handlers. Each check
 * looks at what is shown on screen or at the state the lambda changed. The file-level suppressions
 * let the tests reach internal Compose and coroutines members and make the unchecked casts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "OPT_IN_USAGE_ERROR")

package com.syrino.android

import androidx.activity.ComponentActivity
import androidx.compose.animation.OnLookaheadMeasured
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.text.TextRange
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.embeddedlinks.space.SpaceEmbeddedLinkModel
import compose.lambdas.ComposeLambda
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.sync.MutexImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.PreviewDispatchLambda
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class ComposeLambdasTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun previewsShowTheirComponents() {
        var index by mutableIntStateOf(0)
        // key(index) drops the previous preview's state whenever index changes, so each index is
        // composed fresh.
        compose.setContent { key(index) { (PreviewDispatchLambda(0, index) as @Composable () -> Unit)() } }
        // Today's abbreviated weekday name in US English, which index 25 must show nine times.
        val weekday = ZonedDateTime.now().format(DateTimeFormatter.ofPattern("EEE", Locale.US))
        // Index 16 shows its title through ComposeLambda's case 9, 22 its row through case 12, 23 through case 13.
        mapOf(0 to "Alan Turing", 2 to "Save", 3 to "Members", 7 to "Live", 8 to "3", 9 to "Welcome to the network",
            10 to "textPrimary", 11 to "grey6", 12 to "medium", 13 to "spacing300", 14 to "Moderator", 15 to "Hosts run the network.",
            16 to "Badges", 17 to "Hello World! This is a message", 18 to "And this is another message!", 19 to "And another one!",
            20 to "Ada Lovelace", 21 to "Advanced", 22 to "Feed", 23 to "Help center", 24 to "MORE ACTIVITY", 26 to "Community meetup",
            27 to "12", 28 to "Sign up", 29 to "Sign in", -1 to "Sign up").forEach { (i, text) ->
            index = i
            // Each index gets up to five seconds to show its text. Index -1 must show the same
            // text as 28.
            compose.waitUntil("index $i shows $text", 5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        }
        index = 4
        // Index 4 is found by its Settings content description rather than by any text.
        compose.onNodeWithContentDescription("Settings").assertExists()
        index = 25
        compose.onAllNodesWithText(weekday).assertCountEquals(9)
        index = 1
        // The activity reports once a frame is drawn after the last reporter is done.
        compose.waitUntil(5_000) {
            // Calling dispatchOnDraw on each poll runs the draw listeners the report waits on.
            compose.activity.window.decorView.viewTreeObserver.dispatchOnDraw()
            compose.activity.fullyDrawnReporter.isFullyDrawnReported
        }
    }

    @Test
    fun layoutLambdasPlaceAndReportTheirContent() {
        var measured: IntSize? = null
        // Case 0 with a content transform serves as a layout lambda, and the box must still be 40
        // dp tall through it.
        val transform = ComposeLambda(fadeIn() togetherWith fadeOut(), 0) as MeasureScope.(Measurable, Constraints) -> MeasureResult
        // Case 1 with a lookahead callback reports the lookahead-measured size, so it is placed
        // inside a LookaheadScope.
        val lookahead = ComposeLambda(OnLookaheadMeasured { measured = it }, 1) as MeasureScope.(Measurable, Constraints) -> MeasureResult
        compose.setContent {
            Box(Modifier.testTag("content").layout(transform).size(40.dp))
            LookaheadScope { Box(Modifier.layout(lookahead).size(30.dp, 20.dp)) }
        }
        compose.onNodeWithTag("content").assertHeightIsEqualTo(40.dp)
        val density = compose.activity.resources.displayMetrics.density
        // The expected pixels are the dp sizes times density, truncated by toInt. At density 2.0
        // that is 60 by 40.
        assertEquals(IntSize((30 * density).toInt(), (20 * density).toInt()), measured)
    }

    @Test
    fun modifierLambdasConsumeInsetsAnimateTooltipsAndClip() {
        var consumed: WindowInsets? = null
        var visible by mutableStateOf(false)
        var tooltip: Modifier = Modifier
        var clipped: Modifier = Modifier
        compose.setContent {
            // Case 3 with a top padding of 10 dp consumes that much inset for its content. Case 4
            // inside it passes the insets it receives to the callback.
            Box(Modifier.composed(factory = ComposeLambda(PaddingValues(top = 10.dp), 3) as @Composable Modifier.() -> Modifier)) {
                Box(Modifier.composed(factory = ComposeLambda({ insets: WindowInsets -> consumed = insets }, 4) as @Composable Modifier.() -> Modifier))
            }
            // The transition follows visible, so setting visible later drives the tooltip
            // modifier's animation.
            val transition = updateTransition(visible)
            // Modifiers built during composition are kept in outer variables so their toString can
            // be checked after frames settle.
            tooltip = (ComposeLambda(transition, 6) as @Composable Modifier.() -> Modifier)(Modifier)
            clipped = (ComposeLambda(CircleShape, 8) as @Composable Modifier.() -> Modifier)(Modifier)
        }
        // Read once composition is idle: 10 dp converted with the test density, within one pixel.
        compose.runOnIdle { assertEquals(10.dp.value * compose.density.density, consumed!!.getTop(compose.density).toFloat(), 1f) }
        assertTrue(tooltip.toString(), "alpha=0.0" in tooltip.toString())
        // After visible turns true and the animation settles, the tooltip layer must show full
        // alpha and scale.
        visible = true
        compose.waitForIdle()
        assertTrue(tooltip.toString(), "alpha=1.0" in tooltip.toString() && "scaleX=1.0" in tooltip.toString())
        // Case 8 with a circle shape must give a modifier that clips.
        assertTrue(clipped.toString(), "clip=true" in clipped.toString())
    }

    @Test
    fun contentLambdasShowMovedContentTheEmptyChatTheNewChatOfferAndAThumbnail() {
        val content: @Composable String.() -> Unit = { Text(this) }
        // Case 7 turns a String-receiver content lambda into one taking the string as its
        // argument.
        val moved = ComposeLambda(content, 7) as @Composable (String) -> Unit
        // Cases 10 and 11 draw from fragments that are created but never attached. They show the
        // empty chat text and, with the search term set to Ada, an offer to start a chat with that
        // term.
        val emptyChat = ComposeLambda(BaseConversationDetailFragment(), 10) as @Composable (Any?) -> Unit
        val list = ConversationListFragment().apply { searchBarComponent.model.searchTerm = "Ada" }
        val newChat = ComposeLambda(list, 11) as @Composable (Any?) -> Unit
        val link = SpaceEmbeddedLinkModel("", MNString.fromString("Space"), MNString.fromString("Members"), thumbnailUrl = "https://example.org/t.png")
        // Case 14 draws the link's thumbnail, which in the small style must be 48 dp tall.
        val thumbnail = ComposeLambda(link, 14) as @Composable (EmbeddedLinkScope) -> Unit
        compose.setContent {
            moved("Moved here")
            emptyChat(null)
            newChat(null)
            Box(Modifier.testTag("thumbnail")) { thumbnail(EmbeddedLinkScopeImpl(EmbeddedLinkStyle.Small)) }
        }
        compose.onNodeWithTag("thumbnail").assertHeightIsEqualTo(48.dp)
        compose.onNodeWithText("Moved here").assertIsDisplayed()
        compose.onNodeWithText("No messages yet").assertIsDisplayed()
        compose.onNodeWithText("Start a new chat with Ada").assertIsDisplayed()
    }

    @Test
    fun textFieldSelectionIsSetWithinTheText() {
        val state = TextFieldState("Hello")
        compose.setContent { BasicTextField(state) }
        // Walks the text field layout node's modifier chain from its head until the decorator node
        // is found; the !! throws if the chain ends first.
        var node: Modifier.Node? = compose.onNode(hasSetTextAction()).fetchSemanticsNode().layoutNode.nodes.head
        while (node !is TextFieldDecoratorModifierNode) node = node!!.child
        // Case 5 on the decorator node takes two offsets and a flag, and returns whether it set
        // the selection.
        val select = ComposeLambda(node, 5)
        compose.runOnIdle {
            // Offsets 4 and 1 lie within the five characters of "Hello", so the selection is set,
            // reversed as given. The range 2 to 6 runs past the end, so it is refused.
            assertEquals(true, select(4, 1, false))
            assertEquals(TextRange(4, 1), state.selection)
            assertEquals(false, select(2, 6, false))
        }
    }

    @Test
    fun selectCancellationHandsBackTheElementAndUnlocks() {
        val undelivered = mutableListOf<Any?>()
        // A channel of capacity 1 whose undelivered-element callback records each element it is
        // handed.
        val channel = BufferedChannel<String>(1) { undelivered += it }
        val select = SelectImplementation<Unit>(EmptyCoroutineContext)
        // Case 15 with the channel, given the select, a null and the element, returns a
        // cancellation handler. Running it hands the element back through the channel's callback.
        val onCancel = ComposeLambda(channel, 15).invoke(select, null, "hello") as (Throwable, Any?, kotlin.coroutines.CoroutineContext) -> Unit
        onCancel(Exception(), null, EmptyCoroutineContext)
        assertEquals(listOf("hello"), undelivered)

        val mutex = MutexImpl(false)
        // The mutex is first locked with the owner token. Case 16, built with that owner, returns
        // a handler that must leave the mutex unlocked once run.
        assertTrue(mutex.tryLock("owner"))
        (ComposeLambda(mutex, 16).invoke(select, "owner", null) as (Throwable, Any?, kotlin.coroutines.CoroutineContext) -> Unit)(Exception(), null, EmptyCoroutineContext)
        assertFalse(mutex.isLocked)
    }
}
