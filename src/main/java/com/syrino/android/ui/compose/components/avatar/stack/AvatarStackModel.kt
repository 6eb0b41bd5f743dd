package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.compose.components.image.ImageModel

/** Avatars drawn overlapping, such as a thread's repliers. */
data class AvatarStackModel(val avatarItems: List<AvatarStackItem>)

/** An avatar of the stack; an item that is not visible is left out. */
data class AvatarStackItem(val id: Long, val imageModel: ImageModel, val isVisible: Boolean = true)

/** How large the stack's avatars are and how far each overlaps the one before. */
open class AvatarStackStyle(val diameter: Dp, val overlap: Dp)

object RepliesStackStyle : AvatarStackStyle(20.dp, 6.dp)
