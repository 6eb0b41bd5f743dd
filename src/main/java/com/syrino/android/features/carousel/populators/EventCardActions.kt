package com.syrino.android.features.carousel.populators

import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Post
import com.syrino.android.features.content.posts.ContentController

/** What a discovery card's event does when tapped. */
object EventCardActions {
    /** Opens the event's post at the event's current date. */
    @JvmStatic
    fun onEventClick(event: Event, populator: DiscoveryCardEventPopulator, post: Post) {
        ContentController.selectPostId(post.id).withInstanceIndex(event.currentInstance.index).withSpinner(true).go()
    }
}
