package com.syrino.android

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.google.gson.JsonObject
import com.syrino.android.contexts.MainActivity

/** Drives the app as the feed tests need: the drawer's entries, texts on the screen or in its dialog, taps, and the server's posts. */
class FeedDriver(private val compose: AndroidComposeTestRule<*, MainActivity>, val server: TestServer) {
    val activity: MainActivity get() = compose.activity

    fun texts(): List<String> = AppStart.screenTexts(activity)

    fun waitFor(vararg shown: String) = runCatching { compose.waitWithLooper { texts().containsAll(shown.toList()) } }
        .getOrElse { throw AssertionError("No ${shown.toList()} in ${texts()}", it) }

    fun waitUntil(condition: () -> Boolean) = compose.waitWithLooper(condition)

    /** Opens the drawer's entry once the network has loaded. */
    fun open(entry: String) {
        compose.waitWithLooper { compose.onAllNodesWithText("Welcome").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(entry)[0].performScrollTo().performClick()
        compose.waitWithLooper { true }
    }

    /** Taps the text in the dialog shown, if it has it, or else on the screen. */
    fun tap(text: String) {
        waitFor(text)
        val dialog = AppStart.dialogRoot()?.takeIf { text in AppStart.visibleTexts(it) }
        compose.runOnUiThread { AppStart.clickTextView(dialog ?: activity.window.decorView, text) }
        compose.waitWithLooper { true }
    }

    /** Taps the text in the card (or comment) that shows the title. */
    fun tapIn(title: String, text: String) {
        waitFor(title, text)
        fun find(view: View, wanted: String): View? = when {
            !view.isShown -> null
            view is TextView && view.text.toString() == wanted -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), wanted) }
            else -> null
        }
        val card = generateSequence(find(activity.window.decorView, title)) { it.parent as? View }.first { find(it, text) != null }
        compose.runOnUiThread { AppStart.clickTextView(card, text) }
        compose.waitWithLooper { true }
    }

    /** The views of the type under the root (the whole window by default), in tree order. */
    inline fun <reified T : View> views(root: View = activity.window.decorView): List<T> = allViews(root).filterIsInstance<T>()

    fun allViews(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())

    /** The list on the screen. */
    fun recycler(): RecyclerView = views<RecyclerView>(activity.findViewById(com.syrino.android.R.id.fragment_container)).first()

    fun back() = compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }

    fun network(id: Long = 10): JsonObject = server.server.network(id)

    fun post(id: Long, network: Long = 10): JsonObject? =
        network(network).getAsJsonArray("posts").map { it.asJsonObject }.firstOrNull { it["id"].asLong == id }

    /** Whether the post's list under the key holds the signed-in user (1). */
    fun marked(id: Long, key: String) = post(id)!!.getAsJsonArray(key)?.any { it.asLong == 1L } == true
}
