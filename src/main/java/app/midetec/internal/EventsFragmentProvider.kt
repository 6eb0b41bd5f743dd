/*
 * Each call builds a new events fragment for the flex space fragment's primary space context and
 * the event list type held in the view model.
 */
package app.midetec.internal

import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.ui.fragments.MBFragment

class EventsFragmentProvider(
    private val fragment: FlexSpaceFragment,
    private val state: FlexSpaceViewModel,
) : () -> MBFragment {
  override fun invoke(): MBFragment {
    val space = fragment.primarySpaceContext
    // The cast throws if the value is null or is not a String.
    val eventListType = state.eventListType.value as String
    return EventsFragment.create(space, eventListType)
  }

}
