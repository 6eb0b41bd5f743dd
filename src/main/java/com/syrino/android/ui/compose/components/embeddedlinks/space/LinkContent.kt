package com.syrino.android.ui.compose.components.embeddedlinks.space

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.avatar.TemporaryAvatarComponent
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyle

/** A space link's avatar, title, subtitle and, when it has one, its action as a button. */
@Composable
internal fun LinkContent(model: SpaceEmbeddedLinkModel, style: EmbeddedLinkStyle) {
    TemporaryAvatarComponent(avatarUrl = model.avatarUrl, size = 24.dp, modifier = Modifier.padding(bottom = 8.dp))
    Text(get(model.title), style = MNTheme.newTypography.labelMediumBold.style, color = MNTheme.colors.textPrimary, maxLines = 2, overflow = TextOverflow.Ellipsis)
    Text(get(model.subtitle), style = MNTheme.newTypography.labelSmall.style, color = MNTheme.colors.textSecondary, maxLines = if (style == EmbeddedLinkStyle.Small) 1 else 2, overflow = TextOverflow.Ellipsis)
    model.actionText?.let { action ->
        // Drawn as a button but not clickable itself: a tap on it reaches the link's own click
        // handling, which its caller sets on the component's modifier.
        Text(
            get(action),
            modifier = Modifier
                .padding(top = 8.dp)
                .background(MNTheme.colors.fillButtonTheme, RoundedCornerShape(MNTheme.radii.small))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            color = MNTheme.colors.textOnButtonTheme,
            style = MNTheme.newTypography.labelMediumBold.style,
        )
    }
}
