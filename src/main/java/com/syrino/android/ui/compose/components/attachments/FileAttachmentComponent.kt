/*
 * Draws a file attachment as a bordered, rounded card filled with the theme fill color, and hands
 * the inner layout to FileAttachmentContent with the same style and model. The style's size sets
 * both the card's minimum width and its corner radius.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNColor

/**
 * The card is at least style.size.minWidth wide, and otherwise as wide as its content's widest
 * intrinsic width, so a long name widens the card instead of wrapping.
 */
@Composable
fun FileAttachmentComponent(
    model: FileAttachmentModel,
    modifier: Modifier = Modifier,
    style: FileAttachmentStyle = FileAttachmentStyle(FileAttachmentSize.Medium)
) = Card(
    modifier = modifier
        .widthIn(min = style.size.minWidth)
        .width(IntrinsicSize.Max),
    shape = RoundedCornerShape(style.size.cornerRadius),
    backgroundColor = MNTheme.colors.fill,
    border = BorderStroke(1.dp, MNTheme.colors.border)
) { FileAttachmentContent(style, model) }

@Composable
@Preview
fun Preview(@PreviewParameter(FileAttachmentStyleProvider::class) style: FileAttachmentStyle) {
    // The long file name shows that widening for each style the provider supplies.
    FileAttachmentComponent(
        FileAttachmentModel(
            MNString.fromString("FileName loooong loooong loooong loooong.pdf"),
            MNString.fromString("TAP TO DOWNLOAD"),
            MNTheme.colors.theme.buttonColor.toMNColor()
        ),
        style = style
    )
}
