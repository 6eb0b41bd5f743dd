/*
 * Coroutine body for a new-coursework event: reads the space's indicators from the main activity's
 * repository, then writes back a copy with hasNewCoursework set.
 */
package app.courses.pusher

import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Marks the space's new coursework on the indicators. */
class NewCourseworkCoroutine(
    val listener: CoursesPusherEventListener,
    val data: NewCourseworkEventData,
    val completion: Continuation<Unit>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = MBApplication.mainActivity.indicatorsRepository
        // A space with no stored indicators starts from a new record with every boolean false and
        // the number zero, so it is still written with the flag set.
        val current = repository.get(data.spaceId) ?: Indicators(data.spaceId, false, false, 0, false, false, false)
        repository.update(current.copy(hasNewCoursework = true))
    }
}
