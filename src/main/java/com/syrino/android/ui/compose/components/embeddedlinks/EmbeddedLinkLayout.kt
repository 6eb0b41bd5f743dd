/*
 * Wraps an embedded link in a rounded card on the theme fill, with a border a quarter of
 * spacing050 wide. The content and the optional thumbnail sit side by side. Both lambdas run as
 * extensions of the given scope, so they can read its style and call its Thumbnail.
 */
package com.syrino.android.ui.compose.components.embeddedlinks

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme

/** An embedded link's card: its content, then its thumbnail when it has one. */
@Composable
fun EmbeddedLinkLayout(
    linkScope: EmbeddedLinkScope,
    modifier: Modifier = Modifier,
    content: @Composable EmbeddedLinkScope.() -> Unit,
    thumbnail: (@Composable EmbeddedLinkScope.() -> Unit)?,
) = Card(
    modifier = modifier,
    shape = RoundedCornerShape(MNTheme.radii.medium),
    backgroundColor = MNTheme.colors.fill,
    border = BorderStroke(MNTheme.spaces.spacing050 / 4, MNTheme.colors.border),
) {
    // The style's padding both insets the row and separates the content from the thumbnail: 12 dp
    // for Default, 8 dp for Small.
    Row(Modifier.padding(linkScope.style.padding), horizontalArrangement = Arrangement.spacedBy(linkScope.style.padding)) {
        // The weight gives the column all the width the thumbnail leaves.
        Column(Modifier.weight(1f)) { linkScope.content() }
        // With a null thumbnail, the column fills the whole row.
        thumbnail?.let { linkScope.it() }
    }
}
