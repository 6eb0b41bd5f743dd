/*
 * Lays out a file attachment's inner content: a rounded coloured square sized by the style, then a
 * column with the model's name and description. Padding and gaps are fixed at 8dp, and only the
 * square's side varies with FileAttachmentSize.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get

/** The file's mark in its colour, then its name on one line and its description. */
@Composable
internal fun FileAttachmentContent(style: FileAttachmentStyle, model: FileAttachmentModel) {
    // There is 8dp of padding around the row and 8dp between the mark and the text column.
    Row(
        modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The mark's side is style.size.iconSize, 32dp for Small and 40dp for Medium; its corners
        // use the theme's small radius, not the size's cornerRadius.
        Box(Modifier.size(style.size.iconSize).background(model.color.get(), RoundedCornerShape(MNTheme.radii.small)))
        // Weight 1f gives the text column the width left after the mark, so a long name is
        // ellipsized instead of widening the row.
        Column(Modifier.weight(1f)) {
            // The name stays on one line with an ellipsis, while the description below has no line
            // limit and wraps.
            Text(get(model.name), style = MNTheme.newTypography.labelMediumBold.style, color = MNTheme.colors.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(get(model.description), style = MNTheme.newTypography.labelSmall.style, color = MNTheme.colors.textSecondary)
        }
    }
}
