/*
 * Checks that Previewable shows its placeholder text only when LocalInspectionMode is true, and
 * its live content otherwise. It also checks that MoreActivityContent draws its label inside a
 * Row. Both tests set content through a Compose rule running under Robolectric.
 */
package com.syrino.android

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.lambdas.MoreActivityContent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.Previewable
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreviewableTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsItsPreviewTextOnlyInInspectionMode() {
        // The first Previewable sits under inspection mode and the second keeps the default, so
        // one composition covers both branches.
        compose.setContent {
            CompositionLocalProvider(LocalInspectionMode provides true) {
                Previewable(MNString.fromString("Map placeholder")) { Text("Live map") }
            }
            Previewable(MNString.fromString("Chart placeholder")) { Text("Live chart") }
        }
        compose.onNodeWithText("Map placeholder").assertIsDisplayed()
        compose.onNodeWithText("Live map").assertDoesNotExist()
        compose.onNodeWithText("Live chart").assertIsDisplayed()
        compose.onNodeWithText("Chart placeholder").assertDoesNotExist()
    }

    @Test
    fun moreActivityLabelShows() {
        // MoreActivityContent is passed as the Row's content lambda, so it is drawn in RowScope.
        compose.setContent { Row(content = MoreActivityContent) }
        compose.onNodeWithText("MORE ACTIVITY").assertIsDisplayed()
    }
}
