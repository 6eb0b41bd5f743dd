package com.syrino.android.ui.compose.components.badgebar

import com.syrino.android.ui.compose.components.text.TextModel

/** A titled row of badges; with more items than it shows, it offers to see more. */
data class BadgeBarModel(val title: TextModel, val items: List<BadgeBarItemModel>, val hasMoreItems: Boolean)
