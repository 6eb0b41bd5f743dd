/*
 * Renders an embedded-link card for a collection, with a row of small avatars above its title. The
 * public composable hands a content lambda to EmbeddedLinkLayout, and AvatarStack draws one avatar
 * per URL in the model. A private preview shows the card with no avatars and a long title.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.collection

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.avatar.TemporaryAvatarComponent
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkLayout
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyle

@Composable
fun CollectionEmbeddedLinkComponent(
    model: CollectionEmbeddedLinkModel,
    style: EmbeddedLinkStyle,
    modifier: Modifier = Modifier
) {
    // The scope is rebuilt from style on each call, and the final slot is passed null, so the
    // avatar stack and the title fill the content slot, with no thumbnail.
    EmbeddedLinkLayout(
        EmbeddedLinkScopeImpl(style),
        modifier,
        {
            AvatarStack(model)
            // The title is resolved from the model's MNString through get and capped at two lines,
            // so longer names end with an ellipsis.
            Text(get(model.title), style = MNTheme.newTypography.labelMediumBold.style, color = MNTheme.colors.textPrimary, maxLines = 2, overflow = TextOverflow.Ellipsis)
        },
        null
    )
}

@Composable
private fun AvatarStack(model: CollectionEmbeddedLinkModel) = Row {
    // Avatars keep the list's order, and each is 24dp with 8dp of padding below it. An empty list
    // leaves the row empty, but the title still shows.
    model.avatarUrls.forEach { avatarUrl ->
        TemporaryAvatarComponent(
            avatarUrl,
            24.dp,
            Modifier.padding(bottom = 8.dp),
        )
    }
}

@Composable
private fun Preview(style: EmbeddedLinkStyle) {
    // The empty avatar list and long title show the no-avatar layout and the two-line ellipsis.
    CollectionEmbeddedLinkComponent(
        model = CollectionEmbeddedLinkModel(
            listOf(),
            MNString.fromString("Winter Art Show long name here bla bla bla bla bla 2023"),
        ),
        style = style,
    )
}
