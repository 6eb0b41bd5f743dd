/*
 * Renders a space link card by giving EmbeddedLinkLayout three things: a scope built from the
 * style, a content slot drawn from the model, and an optional thumbnail slot. The thumbnail slot
 * exists only when the model has a non-blank thumbnail URL, so a card without an image needs no
 * separate flag. The four previews cover each pairing of thumbnail present or absent with action
 * text present or absent, and each is rendered once for every style
 * EmbeddedLinkStylePreviewProvider supplies.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.space

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.avatar.TemporaryAvatarComponent
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkLayout
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyle

@Composable
fun SpaceEmbeddedLinkComponent(
    model: SpaceEmbeddedLinkModel,
    style: EmbeddedLinkStyle,
    modifier: Modifier = Modifier,
) {
    // The same style object feeds both the link scope and LinkContent.
    EmbeddedLinkLayout(
        modifier = modifier,
        linkScope = EmbeddedLinkScopeImpl(style),
        content = { LinkContent(model = model, style = style) },
        thumbnail = model.thumbnailUrl
            ?.takeIf { it.isNotBlank() }
            ?.let { { Thumbnail(it) } }
    )
}

@Composable
private fun Avatar(avatarUrl: String) {
    // Fixed 24dp avatar with 8dp of space below it.
    TemporaryAvatarComponent(
        avatarUrl = avatarUrl,
        size = 24.dp,
        modifier = Modifier.padding(bottom = 8.dp)
    )
}

@Preview
@Composable
private fun PreviewWithThumbnail(
    @PreviewParameter(EmbeddedLinkStylePreviewProvider::class) style: EmbeddedLinkStyle
) {
    // Has a thumbnail URL and leaves actionText at its null default.
    SpaceEmbeddedLinkComponent(
        SpaceEmbeddedLinkModel(
            avatarUrl = "url",
            title = MNString.fromString("Winter Art Show 2023"),
            subtitle = MNString.fromString("bla bla bla"),
            thumbnailUrl = "url"
        ),
        style = style
    )
}

@Preview
@Composable
private fun PreviewWithThumbnailAndButton(
    @PreviewParameter(EmbeddedLinkStylePreviewProvider::class) style: EmbeddedLinkStyle
) {
    SpaceEmbeddedLinkComponent(
        SpaceEmbeddedLinkModel(
            avatarUrl = "url",
            title = MNString.fromString("Winter Art Show 2023"),
            subtitle = MNString.fromString("bla bla bla"),
            actionText = MNString.fromString("Join"),
            thumbnailUrl = "url"
        ),
        style = style
    )
}

@Preview
@Composable
private fun PreviewWithoutThumbnail(
    @PreviewParameter(EmbeddedLinkStylePreviewProvider::class) style: EmbeddedLinkStyle
) {
    // No thumbnailUrl is given, so the thumbnail slot is null.
    SpaceEmbeddedLinkComponent(
        SpaceEmbeddedLinkModel(
            avatarUrl = "url",
            title = MNString.fromString("Winter Art Show 2023"),
            subtitle = MNString.fromString("bla bla bla"),
            actionText = null
        ),
        style = style
    )
}

@Preview
@Composable
private fun PreviewWithoutThumbnailAndWithButton(
    @PreviewParameter(EmbeddedLinkStylePreviewProvider::class) style: EmbeddedLinkStyle
) {
    SpaceEmbeddedLinkComponent(
        SpaceEmbeddedLinkModel(
            avatarUrl = "url",
            title = MNString.fromString("Winter Art Show 2023"),
            subtitle = MNString.fromString("bla bla bla"),
            actionText = MNString.fromString("Join")
        ),
        style = style
    )
}
