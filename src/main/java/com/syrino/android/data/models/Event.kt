package com.syrino.android.data.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.event.callbacks.BranchingConsumer
import app.event.callbacks.EventActionConsumer
import app.event.callbacks.RsvpClosedOrMuteAction
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.ui.dialogs.LoadingDialog
import menuactions.ErrorHandler
import app.event.callbacks.RsvpResponseAction
import java.io.Serializable
import com.syrino.android.app.models.spaces.api.SpaceTag
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.MemberData
import kotlin.jvm.internal.Ref

/** An event at its current date, with the user's answer to it; its id is its post's. */
/** The event of an instance as the server sent it, a blank one when it sent none. */
fun Event(data: EventData?) = Event(data ?: EventData())

class Event(private var data: EventData) : Serializable {
    val id: Long get() = data.id
    val currentInstance: EventInstanceData get() = data.currentInstance
    val creatorOnlyRsvp: Boolean get() = data.creatorOnlyRsvp
    val isRecurring: Boolean get() = data.instancesCount > 1
    val instancesCount: Int get() = data.instancesCount
    val location: String? get() = data.location
    val goingCount: Int get() = data.goingCount
    var response: RsvpResponse = RsvpResponse.from(data.rsvp)
    val spaceTag: SpaceTag get() = SpaceTag.of(data.spaceId)
    val creator: MemberData get() = data.creator

    fun fetchEventPass(handler: SubscriptionHandler, onSuccess: MNConsumer<EventPassData>, onError: MNConsumer<CommandError>) =
        handler.request({ NetworkPresenter.getEventPass(id) }, onSuccess, onError)

    fun isZoomType(): Boolean = data.isZoom

    fun updateData(data: EventData) {
        this.data = data
        response = RsvpResponse.from(data.rsvp)
    }

    /** Fetches the event's calendar entry and opens the calendar to add it. */
    fun addToCalendar(handler: SubscriptionHandler) {
        LoadingDialog.showDark()
        handler.request({ NetworkPresenter.getEventExportData(id) }, EventActionConsumer(this, 0), ErrorHandler(3))
    }

    /**
     * Answers the event: while RSVPs are open the answer is sent; once they close, the user is
     * told so and may only change to not going.
     */
    fun handleRsvpClick(handler: SubscriptionHandler, response: RsvpResponse, onDone: MNAction, onError: MNConsumer<Any?>) {
        val answer = Ref.ObjectRef<RsvpResponse>()
        val send = BranchingConsumer(handler, this, answer, onDone, onError)
        if (data.rsvpsClosed) RsvpClosedOrMuteAction(this, answer, send, false).run()
        else RsvpResponseAction(answer, send, false, response.ordinal).run()
    }
}
