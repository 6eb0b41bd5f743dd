/*
 * Draws a stack's visible avatars in a row, each a circle of the style's diameter, with each one
 * overlapping the one before by the style's overlap.
 */
package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.syrino.android.ui.compose.components.image.ImageComponent

/**
 * The negative spacing pulls each avatar left over the one before it; with RepliesStackStyle, the
 * 20dp circles step 14dp apart.
 */
@Composable
fun AvatarStackComponent(model: AvatarStackModel, style: AvatarStackStyle, modifier: Modifier = Modifier) =
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(-style.overlap)) {
        model.avatarItems.filter { it.isVisible }.forEach { ImageComponent(it.imageModel, Modifier.size(style.diameter).clip(CircleShape)) }
    }
