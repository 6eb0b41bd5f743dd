/*
 * Shows a badge bar as a column: its title in white, a row of medium avatars for its badges, and
 * the see_more text when the model has more items. Rows and gaps use the theme's spacing100. Taps
 * on a badge or on the see_more text go to the callbacks given.
 */
package com.syrino.android.ui.compose.components.badgebar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/** The bar's title over its badges; a tap on a badge runs onItemClick, and "See more" onActionClick. */
@Composable
fun BadgeBarComponent(model: BadgeBarModel, onActionClick: () -> Unit, onItemClick: (BadgeBarItemModel) -> Unit, modifier: Modifier = Modifier) =
    Column(modifier, verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
        // The title is drawn in white by copying the title model, whatever colour the model set.
        TextComponent(model.title.copy(color = Color.White), MNTheme.newTypography.titleMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
            // Each badge is a 32dp avatar, and a tap passes that item back; every item is drawn,
            // with no limit in this row.
            model.items.forEach { item ->
                SingleAvatarComponent(item.avatar, BasicSingleAvatarStyle(SingleAvatarSize.Medium), Modifier.clickable { onItemClick(item) })
            }
        }
        // This text is drawn only when hasMoreItems is true, and it comes from the see_more string
        // resource.
        if (model.hasMoreItems) TextComponent(TextModel(MNString.fromStringRes(R.string.see_more), color = Color.White), MNTheme.newTypography.titleMedium, onClick = onActionClick)
    }
