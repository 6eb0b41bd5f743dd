package com.syrino.android.ui.compose.components.badgebar

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel

/** One badge of a bar: what it stands for, and its picture. */
data class BadgeBarItemModel(val id: Long, val avatar: SingleAvatarModel)
