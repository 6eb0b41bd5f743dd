/*
 * Runs Compose UI tests under Robolectric for space and collection embedded links, file
 * attachments and URL images, hosted by a ComponentActivity rule. Each test sets its content once
 * and then finds nodes by their text. One test swaps Coil's global image loader for one whose
 * interceptor records every requested data value, and resets it afterwards. Another lets an image
 * load fail and checks the order of its callbacks, and the last checks that clickable modifiers
 * passed into the components receive taps.
 */
package com.syrino.android

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsDisplayed
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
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
import coil.Coil
import coil.ImageLoader
import coil.intercept.Interceptor
import coil.request.ImageResult
import com.syrino.android.ui.compose.components.embeddedlinks.collection.CollectionEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.embeddedlinks.collection.CollectionEmbeddedLinkModel
import java.util.Collections
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import org.junit.Rule
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmbeddedLinkAndAttachmentTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun spaceLinkAndFileAttachmentShowTheirModels() {
        // The model is built from a SpaceLinkAttachment, and the check below expects its title,
        // subtitle and action text all to appear.
        val withAction = SpaceEmbeddedLinkModel.fromAttachment(
            SpaceLinkAttachment("", "Winter Art Show", "In the town hall", "Join", imageUrl = "")
        )
        compose.setContent {
            Column {
                SpaceEmbeddedLinkComponent(withAction, EmbeddedLinkStyle.Default)
                // A second link is built directly in Small style and has no action text.
                SpaceEmbeddedLinkComponent(
                    SpaceEmbeddedLinkModel("", MNString.fromString("Book Club"), MNString.fromString("Weekly")),
                    EmbeddedLinkStyle.Small
                )
                FileAttachmentComponent(
                    FileAttachmentModel(MNString.fromString("minutes.pdf"), MNString.fromString("Tap to download"), Color.Red.toMNColor())
                )
            }
        }
        // onNodeWithText fails when no node or more than one node matches, so each string must
        // appear exactly once across all three components.
        listOf("Winter Art Show", "In the town hall", "Join", "Book Club", "Weekly", "minutes.pdf", "Tap to download").forEach {
            compose.onNodeWithText(it).assertIsDisplayed()
        }
    }

    @Test
    fun aCollectionLinkShowsItsTitleAndAsksForEachAvatar() {
        // The list is synchronized because Coil may run the interceptor off the test thread while
        // the test reads the list.
        val asked = Collections.synchronizedList(ArrayList<Any>())
        Coil.setImageLoader(ImageLoader.Builder(RuntimeEnvironment.getApplication()).components {
            add(object : Interceptor {
                // The data is recorded before the chain proceeds, so each URL counts as requested
                // even when its file cannot be loaded.
                override suspend fun intercept(chain: Interceptor.Chain): ImageResult = chain.proceed(chain.request.also { asked += it.data })
            })
        }.build())
        try {
            compose.setContent {
                CollectionEmbeddedLinkComponent(
                    CollectionEmbeddedLinkModel(listOf("file:///ada.png", "file:///alan.png"), MNString.fromString("Spring Fair")),
                    EmbeddedLinkStyle.Default
                )
            }
            compose.onNodeWithText("Spring Fair").assertIsDisplayed()
            // Waiting for at least two entries tolerates repeated requests. The set comparison
            // below then checks exactly which URLs were asked for.
            compose.waitWithLooper { asked.size >= 2 }
            assertEquals(setOf("file:///ada.png", "file:///alan.png"), asked.toSet())
        } finally {
            // Resetting in finally keeps the recording loader out of later tests, even when an
            // assertion fails.
            Coil.reset()
        }
    }

    @Test
    fun aUrlImageHasSettledOnlyOnceItsLoadEnds() {
        val heard = Collections.synchronizedList(ArrayList<String>())
        compose.setContent {
            // This file URL is expected to fail to load, so both onError and onSettled should each
            // append once.
            ImageComponent(ImageModel(UrlImage("file:///missing.png", MNString.EMPTY, onSettled = { heard += "settled" }, onError = { heard += "error" })), Modifier.size(24.dp))
        }
        compose.waitWithLooper { heard.size >= 2 }
        // The expected order is onError first, then onSettled, which marks the end of the load
        // after the outcome callback has run.
        assertEquals(listOf("error", "settled"), heard.toList())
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
        // The list order shows that each tap reached only its own component and that no handler
        // fired twice.
        assertEquals(listOf("link", "file"), clicks)
    }
}
