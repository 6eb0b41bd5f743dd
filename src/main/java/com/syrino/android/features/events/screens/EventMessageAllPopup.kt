/*
 * Picks one of two flows, fixed when the popup is made. create passes preselected RSVP answers, so
 * show opens the web screen that messages those attendees. createForDelete passes none, so show
 * asks in a small dialog first. That dialog's Delete action shows the loading dialog and calls the
 * card's delete with the navigator's subscription handler. On success it closes the loading dialog
 * and shows a neutral toast.
 */
package com.syrino.android.features.events.screens

import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import menuactions.ErrorHandler

/** Asks before deleting an event whose attendees are told of it, then deletes it (its current date only when singleInstance). */
class EventMessageAllPopup private constructor(
    private val card: EventCard,
    private val singleInstance: Boolean,
    private val preSelectedOptions: List<RsvpResponse> = emptyList(),
) {
    var isSelectingSpace = false
    var selectedSpace: OwnableSpace? = null

    /**
     * Titles the dialog with the answer's display text and the selected space's name, which is
     * empty while no space is selected, and offers only cancel; selecting is just stored.
     */
    fun render(response: RsvpResponse, selecting: Boolean) {
        isSelectingSpace = selecting
        SmallDialogBuilder()
            .withTitle(MNString.fromStringRes(R.string.message_all_template, response.getDisplayString(), selectedSpace?.name.orEmpty()))
            .withGutter(ActionWithTitle(R.string.cancel))
            .show()
    }

    /** With answers preselected, writes to the attendees who gave them, on the web. */
    fun show() {
        // The flow is chosen only by whether the list is empty, so create with an empty list also
        // ends in the delete confirmation.
        if (preSelectedOptions.isNotEmpty()) WebUiNavigator.inNetwork().messageAttendees(card, preSelectedOptions).show() else askBeforeDelete()
    }

    private fun askBeforeDelete() = SmallDialogBuilder()
        .withTitle(R.string.delete_event_question)
        .withSubtitle(R.string.attendees_will_be_told)
        .withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(R.string.delete) {
            LoadingDialog.showDark()
            // singleInstance is passed straight to the card's delete; createForDelete defaults it
            // to false.
            card.delete(FragmentNavigator.subscriptionHandler, singleInstance, {
                LoadingDialog.close()
                ToastUtil.showNeutral(R.string.deleted)
            }, ErrorHandler(7))
        })
        .show()

    companion object {
        @JvmStatic
        fun createForDelete(card: EventCard, singleInstance: Boolean = false) = EventMessageAllPopup(card, singleInstance)

        @JvmStatic
        fun create(card: EventCard, preSelectedOptions: ArrayList<RsvpResponse>) = EventMessageAllPopup(card, false, preSelectedOptions)
    }
}
