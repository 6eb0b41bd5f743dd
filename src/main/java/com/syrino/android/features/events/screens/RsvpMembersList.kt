/*
 * Lists, for one answer, the members of one date of an event as name buttons, beside an
 * empty-state text that starts hidden. onSetupComponents fetches the members of the date at
 * instanceIndex if updateInstance set one, and otherwise of the event's current date. rows maps
 * each member to its button, so notifyItemChanged can mark the selected member busy and redraw
 * that row. updateState shows the empty text only when both isLoading and hasMembers are false.
 */
package com.syrino.android.features.events.screens

import com.syrino.android.R
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import androidx.core.os.bundleOf
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.data.models.Event
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.utils.DialogUtil

/** The members who gave one answer to an event's date. */
class RsvpMembersList : BaseSettingsFragment<RsvpMembersList>() {
    val rsvpType: RsvpResponse get() = requireArguments().getSerializable(RSVP_TYPE) as RsvpResponse

    /** Which of the event's dates the list shows, by index. */
    class InstanceCard(var instanceIndex: Int)

    /**
     * Holds only the current date's index, taken once, on first use.
     */
    val card by lazy { InstanceCard((requireArguments().getSerializable(EVENT) as Event).currentInstance.index) }
    var onInstanceChanged: MNConsumer<Int>? = null
    private var instanceIndex: Int? = null
    var hasMembers = false
    @set:JvmName("assignLoading")
    var isLoading = true
    var selectedMember: MemberData? = null
    private val rows = HashMap<MemberData, NavigationButtonComponent>()
    private lateinit var emptyState: TextComponent

    /**
     * Only stores the index; nothing is fetched until onSetupComponents runs again.
     */
    fun updateInstance(index: Int) { instanceIndex = index }

    fun refreshList() = onSetupContainer()

    override fun onSetupComponents() {
        val event = requireArguments().getSerializable(EVENT) as Event
        // Created hidden; only updateState changes whether it shows.
        emptyState = TextComponent(TextModel().setTextAsHtml(getString(R.string.no_rsvp_members)).gone()).also(::addBodyComponent)
        launchRequest({
            // A set index costs an extra request to turn it into that date's id; with none, the
            // current date's id is used directly.
            val instanceId = instanceIndex?.let { NetworkPresenter.getEventInstance(event.id, it).id } ?: event.currentInstance.id
            NetworkPresenter.getRsvpMembers(event.id, instanceId, rsvpType)
        }, { members ->
            members.items.forEach { rows[it] = addButton(MNString.fromString("${it.firstName} ${it.lastName}")) }
        }, DialogUtil::showError)
    }

    /** Says that no one gave the answer, once that is known. */
    fun updateState() = emptyState.model.toggleGone(isLoading || hasMembers)

    /** Draws the member's row again, marked when selected. */
    fun notifyItemChanged(member: MemberData?) {
        // Rows are keyed by MemberData, so null or a member without a row changes nothing; e.g.
        // with selectedMember A, notifyItemChanged(A) sets A busy and notifyItemChanged(B) clears
        // B.
        rows[member]?.model?.setBusy(member == selectedMember)
        rows[member]?.model?.markDirty()
    }

    companion object {
        private const val EVENT = "event"
        private const val RSVP_TYPE = "rsvp_type"

        @JvmStatic
        fun create(event: Event, rsvpType: RsvpResponse) = RsvpMembersList().apply { arguments = bundleOf(EVENT to event, RSVP_TYPE to rsvpType) }
    }
}
