/*
 * Shows an image attachment as a borderless card filled with the theme's fill colour. The card is
 * at least the size's minimum width, and its corners are rounded by the size's radius.
 * ImageAttachmentContent draws the image inside it, and a preview renders the card once for each
 * size.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.media.attachments.image.ImageAttachment

/**
 * With the default Medium style, the card is at least 160dp wide and its corners are 8dp.
 */
@Composable
fun ImageAttachmentComponent(
    model: ImageAttachmentModel,
    modifier: Modifier = Modifier,
    style: ImageAttachmentStyle = ImageAttachmentStyle(ImageAttachmentSize.Medium),
) {
    val sizes = style.sizes
    // Unlike the file card, this has no border. The minimum width, intrinsic width and corner
    // radius still come from the style sizes.
    Card(
        modifier = modifier
            .widthIn(min = sizes.minWidth)
            .width(IntrinsicSize.Max),
        shape = RoundedCornerShape(sizes.cornerRadius),
        backgroundColor = MNTheme.colors.fill,
        border = null
    ) { ImageAttachmentContent(model = model) }
}

/**
 * The provider gives one style per ImageAttachmentSize, so both Small (96dp wide, 4dp corners) and
 * Medium (160dp wide, 8dp corners) render.
 */
@Composable
@Preview
private fun Preview(@PreviewParameter(ImageAttachmentStyleProvider::class) style: ImageAttachmentStyle) {
    ImageAttachmentComponent(
        ImageAttachmentModel.fromAttachment(
            ImageAttachment().apply { imageUrl = "url" }
        ),
        style = style
    )
}
