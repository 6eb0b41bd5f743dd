package com.syrino.android.features.notifications.screens

import com.syrino.android.data.json.NotificationData

/** The content type of the item at an index, as the type provider gives it for that notification. */
class ContentTypeCallback(
    private val typeProvider: (NotificationData) -> Any?,
    private val items: List<NotificationData>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = typeProvider(items[index])
}
