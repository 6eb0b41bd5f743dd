package com.syrino.android.features.notifications.screens

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.syrino.android.R
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import notifications.screen.content.ItemListBuilder

/** Shows a notification card view in Compose; update fills its component each time the item is drawn. */
@Composable
fun NotificationFragment.RenderItemPreviewOptionCardComponent(update: (ItemPreviewCardComponent) -> Unit) {
    AndroidView(
        factory = { ItemListBuilder(this, 0)(Unit) as View },
        modifier = Modifier.fillMaxWidth(),
        update = { update(it.getTag(R.id.notification_component_key) as ItemPreviewCardComponent) },
    )
}
