package com.syrino.android.features.notifications.screens

import com.syrino.android.data.json.NotificationData

/** Every notification is drawn as the same kind of card. */
object ContentTypeLambda : (NotificationData) -> Any? {
    override fun invoke(data: NotificationData): Any? = NotificationData::class
}
