/*
 * Draws one row of the conversation list in Compose: a 40 dp avatar next to a column with the bold
 * title above the last message. The row has 16 dp padding and 12 dp between the avatar and the
 * text. The last message is cut to one line with an ellipsis and uses the theme's secondary text
 * colour.
 */
package com.syrino.android.features.chat.compose.conversation.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.compiled
import com.syrino.android.ui.compose.components.avatar.TemporaryAvatarComponent

/** A conversation in the list: its avatar, title and last message. */
@Composable
fun ConversationListItemComponent(avatarUrl: String, title: String, lastMessage: String) =
    Row(Modifier.padding(16.dp), Arrangement.spacedBy(12.dp)) {
        TemporaryAvatarComponent(avatarUrl, 40.dp)
        Column {
            Text(title, fontWeight = FontWeight.Bold)
            Text(lastMessage, color = MNTheme.colors.textSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }

/**
 * Takes the composer and changed flags directly and passes a sample row to compiled.
 */
fun PreviewConversationListItemComponent(composer: Composer, changed: Int) =
    compiled(composer, changed) { ConversationListItemComponent("", "Ada Lovelace", "See you at the meetup!") }
