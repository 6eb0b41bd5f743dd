package realtime

import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import kotlinx.coroutines.CoroutineScope

/** Marks the update's feed items as viewed in the user's activity. */
class UserActivityUpdateJob(private val event: UserActivityEvent, private val update: FeedUpdateData) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        event.viewedFeedIds.addAll(update.feedIds)
    }
}
