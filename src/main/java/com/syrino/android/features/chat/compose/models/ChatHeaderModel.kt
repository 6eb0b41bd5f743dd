package com.syrino.android.features.chat.compose.models

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize

/** The writer's avatar, name and time (an ISO-8601 timestamp) over a message, and whether a date separator goes above it. */
data class ChatHeaderModel(
    val singleAvatarModel: SingleAvatarModel,
    val timeStamp: String,
    val showAttribution: Boolean,
    val showTimeSeparator: Boolean,
    val userFullName: String,
    val singleAvatarSize: SingleAvatarSize = SingleAvatarSize.Medium,
)
