package com.syrino.android.data.models.people

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData

/** Which members are online, as last fetched, and whether more are to be fetched. */
class MemberPresence {
    val members = ArrayList<Any?>()
    var hasMore = true
        private set

    companion object {
        @JvmStatic
        fun onMembersFetched(presence: MemberPresence, onSuccess: MNConsumer<Any?>, page: ListData<*>) {
            presence.members.addAll(page.items)
            presence.hasMore = page.hasMoreItems()
            onSuccess.accept(page)
        }
    }
}
