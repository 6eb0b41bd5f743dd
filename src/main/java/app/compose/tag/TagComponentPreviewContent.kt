/*
 * Shows every tag size in one given style so the variants can be compared side by side. The column
 * stacks one wrapping row per size. Each row builds a base model from that size, the style and the
 * size's name as its label, then renders six copies of it: leading icon, plain, trailing icon,
 * both icons, a theme container colour, and a long label held to a fixed width. Every click
 * handler does nothing.
 */
package app.compose.tag

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize
import com.syrino.android.ui.compose.components.tag.TagStyle

/**
 * FlowRow belongs to the experimental layout API, and this opt-in covers its use here.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun TagComponentPreviewContent(
    style: TagStyle,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Rows follow the declaration order of TagSize, so adding a size adds a row with no other
        // change.
        TagSize.entries.forEach { size ->
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Each copy below starts from this model, so only the named field differs from the
                // plain tag in the same row.
                val tag = TagModel(size, style, label = size.name.toMNString())
                TagComponent(
                    tag.copy(
                        leadingIcon = ImageResourceId(
                            imageResourceId = com.syrino.android.R.drawable.placeholder,
                            contentDescription = MNString.EMPTY,
                        ),
                    ),
                    onClick = {},
                )
                TagComponent(
                    tag,
                    onClick = {},
                )
                TagComponent(
                    tag.copy(
                        trailingIcon = ImageResourceId(
                            imageResourceId = com.syrino.android.R.drawable.placeholder,
                            contentDescription = MNString.EMPTY,
                        ),
                    ),
                    onClick = {},
                )
                TagComponent(
                    tag.copy(
                        leadingIcon = ImageResourceId(
                            imageResourceId = com.syrino.android.R.drawable.placeholder,
                            contentDescription = MNString.EMPTY,
                        ),
                        trailingIcon = ImageResourceId(
                            imageResourceId = com.syrino.android.R.drawable.placeholder,
                            contentDescription = MNString.EMPTY,
                        ),
                    ),
                    onClick = {},
                )
                TagComponent(
                    tag.copy(containerColor = MNTheme.colors.theme.buttonColor),
                    onClick = {},
                )
                // The fixed 100 dp width constrains the long label, so the preview shows how
                // TagComponent lays out text that does not fit.
                TagComponent(
                    tag.copy(label = "Truncate this tag because it's long".toMNString()),
                    modifier = Modifier.width(100.dp),
                    onClick = {},
                )
            }
        }
    }
}
