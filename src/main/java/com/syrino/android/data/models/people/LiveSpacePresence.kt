package com.syrino.android.data.models.people

import com.syrino.android.app.callbacks.MNConsumer

/** Who is in a live space now, as last fetched. */
class LiveSpacePresence(val liveSpaceId: Long) {
    var members: List<*> = emptyList<Any>()
        private set

    companion object {
        @JvmStatic
        fun onMembersFetched(presence: LiveSpacePresence, onSuccess: MNConsumer<Any?>, members: List<*>) {
            presence.members = members
            onSuccess.accept(members)
        }
    }
}
