package com.syrino.android.features.notifications.screens

import com.syrino.android.data.json.NotificationData

/** The list key of the item at an index, as the key provider gives it for that notification. */
class ItemKeyCallback(
    private val keyProvider: (NotificationData) -> Any,
    private val items: List<NotificationData>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyProvider(items[index])
}
