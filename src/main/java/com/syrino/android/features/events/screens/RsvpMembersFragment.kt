/*
 * Reads the serialized Event from the arguments and builds one tab for each entry of ANSWERS, each
 * a RsvpMembersList for that answer. reloadRsvpMembers fetches one date's members and keeps only
 * their count in rsvpCounts, keyed by answer. showAnswer moves the pager to an answer's tab, so
 * the order of ANSWERS is both the tab order and the pager index.
 */
package com.syrino.android.features.events.screens

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.ui.utils.DialogUtil
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.syrino.android.data.models.Event
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment

/** Who answered an event's date: a tab for each answer. */
class RsvpMembersFragment : LegacyBaseTabbedParentFragment() {
    /**
     * A getter, not a field: the bundle is read on every access, and the cast fails if the
     * fragment was not made through create.
     */
    val event: Event get() = requireArguments().getSerializable(EVENT) as Event
    override val tabs get() = ANSWERS.map { answer -> Tab(answer.getDisplayString()) { RsvpMembersList.create(event, answer) } }

    /** The tab's screen that shows. */
    val currentChildFragment: Fragment? get() = childFragmentManager.fragments.firstOrNull { it.isResumed }

    /** How many members gave each answer, as last loaded. */
    val rsvpCounts = HashMap<RsvpResponse, Int>()

    fun loadRsvpMembers(space: OwnableSpace, response: RsvpResponse) = reloadRsvpMembers(event.currentInstance.id.toString(), response)

    /**
     * The id string must parse as a Long, or toLong throws inside the request block; a success
     * replaces any earlier count for that answer, e.g. 3 members for YES sets rsvpCounts[YES] to
     * 3.
     */
    fun reloadRsvpMembers(instanceId: String, response: RsvpResponse) =
        launchRequest({ NetworkPresenter.getRsvpMembers(event.id, instanceId.toLong(), response) }, { rsvpCounts[response] = it.size() }, DialogUtil::showError)

    /** Shows the members who gave the answer. */
    fun showAnswer(answer: RsvpResponse) {
        // indexOf gives -1 for an answer that is not YES, MAYBE or NO.
        binding.noSwipeTabPager.currentItem = ANSWERS.indexOf(answer)
    }

    companion object {
        private const val EVENT = "event"
        val ANSWERS = listOf(RsvpResponse.YES, RsvpResponse.MAYBE, RsvpResponse.NO)

        @JvmStatic
        fun create(event: Event) = RsvpMembersFragment().apply { arguments = bundleOf(EVENT to event) }
    }
}
