package com.syrino.android.features.notifications.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.syrino.android.data.json.NotificationData

/**
 * The list item at an index: that notification's card. A function rather than a class, since
 * Compose cannot call a class that implements a composable function type through that type.
 */
fun NotificationItemContent(
    items: List<NotificationData>,
    fragment: NotificationFragment,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val data = items[index]
    fragment.RenderItemPreviewOptionCardComponent { fragment.render(it, data) }
}
