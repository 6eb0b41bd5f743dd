package com.syrino.android.ui.compose.components.badgebar

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel

/** A badge of a badge bar: its id and its picture. */
data class BadgeBarItemModel(val id: Long, val avatar: SingleAvatarModel)
