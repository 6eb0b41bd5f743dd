package com.syrino.android

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.Modifier
import androidx.compose.foundation.clickable
import org.junit.Assert.assertEquals
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNColor
import com.syrino.android.ui.compose.components.attachments.FileAttachmentComponent
import com.syrino.android.ui.compose.components.attachments.FileAttachmentModel
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.embeddedlinks.space.SpaceEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.embeddedlinks.space.SpaceEmbeddedLinkModel
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmbeddedLinkAndAttachmentTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun spaceLinkAndFileAttachmentShowTheirModels() {
        val withAction = SpaceEmbeddedLinkModel.fromAttachment(
            SpaceLinkAttachment("", "Winter Art Show", "In the town hall", "Join", imageUrl = "")
        )
        compose.setContent {
            Column {
                SpaceEmbeddedLinkComponent(withAction, EmbeddedLinkStyle.Default)
                SpaceEmbeddedLinkComponent(
                    SpaceEmbeddedLinkModel("", MNString.fromString("Book Club"), MNString.fromString("Weekly")),
                    EmbeddedLinkStyle.Small
                )
                FileAttachmentComponent(
                    FileAttachmentModel(MNString.fromString("minutes.pdf"), MNString.fromString("Tap to download"), Color.Red.toMNColor())
                )
            }
        }
        listOf("Winter Art Show", "In the town hall", "Join", "Book Club", "Weekly", "minutes.pdf", "Tap to download").forEach {
            compose.onNodeWithText(it).assertIsDisplayed()
        }
    }

    @Test
    fun tapsOnALinksButtonAndOnAnAttachmentReachTheirCallers() {
        val clicks = ArrayList<String>()
        compose.setContent {
            Column {
                SpaceEmbeddedLinkComponent(
                    SpaceEmbeddedLinkModel("", MNString.fromString("Winter Art Show"), MNString.fromString("In the town hall"), MNString.fromString("Join")),
                    EmbeddedLinkStyle.Default,
                    Modifier.clickable { clicks += "link" }
                )
                FileAttachmentComponent(
                    FileAttachmentModel(MNString.fromString("minutes.pdf"), MNString.fromString("Tap to download"), Color.Red.toMNColor()),
                    Modifier.clickable { clicks += "file" }
                )
            }
        }
        compose.onNodeWithText("Join").performClick()
        compose.onNodeWithText("minutes.pdf").performClick()
        assertEquals(listOf("link", "file"), clicks)
    }
}
