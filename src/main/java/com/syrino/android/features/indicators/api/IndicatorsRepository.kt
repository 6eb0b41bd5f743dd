package com.syrino.android.features.indicators.api

import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

/** The spaces' activity indicators by space id, as last loaded. */
class IndicatorsRepository(private val load: suspend () -> List<Indicators>) {
    private val indicators = MutableStateFlow<Map<Long, Indicators>>(emptyMap())

    fun getIndicatorsFlow(): StateFlow<Map<Long, Indicators>> = indicators

    fun get(spaceId: Long): Indicators? = indicators.value[spaceId]

    /** Takes the space's indicators as the server sent them now. */
    fun update(spaceIndicators: Indicators) {
        indicators.value += spaceIndicators.spaceId to spaceIndicators
    }

    /** Loads them anew; when the server cannot be reached, the last ones stay. */
    suspend fun refresh() {
        try {
            indicators.value = load().associateBy { it.spaceId }
        } catch (e: CommandError) {
            Timber.w(e, "Could not load the activity indicators")
        }
    }

    companion object {
        /** The next event of each space, by space id. */
        val upcomingEvents = HashMap<Long, Event>()

        @JvmStatic
        fun updateUpcomingEvent(spaceId: Long, event: Event) { upcomingEvents[spaceId] = event }

        /** Updates the main screen's indicators. */
        @JvmStatic
        fun updateIndicators(spaceIndicators: Indicators) = MBApplication.mainActivity.indicatorsRepository.update(spaceIndicators)
    }
}
