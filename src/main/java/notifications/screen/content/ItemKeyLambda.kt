package notifications.screen.content

import com.syrino.android.data.json.NotificationData

/** A notification's list key is its id. */
internal object ItemKeyLambda : (NotificationData) -> Any {
    override fun invoke(data: NotificationData): Any = data.id
}
