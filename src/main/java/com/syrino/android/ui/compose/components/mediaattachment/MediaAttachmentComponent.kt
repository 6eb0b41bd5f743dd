/*
 * Chooses a component by the attachment's runtime type: an image component for ImageAttachment, a
 * file card for FileAttachment. Both get the same gestures: a tap opens the attachment's URL in
 * the browser, and a long press calls the caller's callback. The file card shows the name, a
 * tap-to-download line and the theme's button colour.
 */
package com.syrino.android.ui.compose.components.mediaattachment

import androidx.compose.foundation.combinedClickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNColor
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.ui.compose.components.attachments.FileAttachmentComponent
import com.syrino.android.ui.compose.components.attachments.FileAttachmentModel
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentComponent
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentModel

/** Draws the attachment as a picture or as a file card; a tap opens it, a long press calls onLongPress. */
@Composable
fun MediaAttachmentComponent(model: MediaAttachmentModel, onLongPress: () -> Unit, modifier: Modifier = Modifier) {
    // The context is read here, during composition, because the click lambda runs later, outside
    // composition, where composition locals cannot be read.
    val context = LocalContext.current
    // Builds the gesture modifier for one URL. It is chained after the caller's modifier, so the
    // caller's size and padding shape the tap area.
    fun open(url: String) = Modifier.combinedClickable(onLongClick = onLongPress) { AppUtil.launchBrowser(context, url) }
    // There is no else branch, so a media of any other type draws nothing.
    when (val media = model.media) {
        is ImageAttachment -> ImageAttachmentComponent(ImageAttachmentModel.fromAttachment(media), modifier.then(open(media.imageUrl)))
        is FileAttachment -> FileAttachmentComponent(
            FileAttachmentModel(media.name.toMNString(), MNString.fromStringRes(R.string.tap_to_download), MNTheme.colors.theme.buttonColor.toMNColor()),
            modifier.then(open(media.url)))
    }
}
