/*
 * Checks the two paths of TextComponent. HTML text is shown in an embedded CustomTextView that
 * carries strike-through, taps, long presses and link clicks. Plain text stays in Compose and
 * handles taps and long presses there. findTextView walks the activity's view tree to tell the two
 * paths apart.
 */
package com.syrino.android

import android.graphics.Paint
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.views.CustomTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextInteropTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Returns the first CustomTextView in depth-first order, or null if the tree holds none.
     */
    private fun findTextView(view: View): CustomTextView? = when (view) {
        is CustomTextView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findTextView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun htmlTextShowsInACustomTextViewThatReportsTapsLongPressesAndLinks() {
        val events = ArrayList<String>()
        compose.setContent {
            TextComponent(
                TextModel(MNString.fromString("Meet <b>today</b> at <a href=\"https://example.org/hall\">the hall</a>"), html = true, isStrikeThrough = true),
                MNTheme.newTypography.labelMedium,
                onClick = { events += "tap" },
                onLongClick = { events += "long" },
                onLinkClick = { events += it },
            )
        }
        // Waits for composition so the embedded view exists before the tree is searched.
        compose.waitForIdle()
        val textView = findTextView(compose.activity.window.decorView)!!
        // The markup is gone from the displayed text, and the bold and link parts remain only as
        // spans.
        assertEquals("Meet today at the hall", textView.text.toString())
        // Strike-through must be set as a paint flag on the view.
        assertTrue(textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)

        textView.performClick()
        assertTrue(textView.performLongClick())
        val spanned = textView.text as Spanned
        // Exactly one clickable span must exist, for the link, and invoking it must report the
        // href.
        spanned.getSpans(0, spanned.length, ClickableSpan::class.java).single().onClick(textView)
        assertEquals(listOf("tap", "long", "https://example.org/hall"), events)
    }

    @Test
    fun plainTextReportsTapsAndLongPressesInCompose() {
        val events = ArrayList<String>()
        compose.setContent {
            TextComponent(TextModel(MNString.fromString("Plain")), MNTheme.newTypography.labelMedium, onClick = { events += "tap" }, onLongClick = { events += "long" })
        }
        compose.onNodeWithText("Plain").performTouchInput { click() }
        compose.onNodeWithText("Plain").performTouchInput { longClick() }
        compose.waitForIdle()
        assertEquals(listOf("tap", "long"), events)
        // Plain text must not create a CustomTextView.
        assertEquals(null, findTextView(compose.activity.window.decorView))
    }
}
