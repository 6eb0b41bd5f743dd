package com.syrino.android.features.carousel.populators

import android.widget.TextView
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Post

/** Fills a discovery card with an event's post: its title, whose tap opens the event. */
class DiscoveryCardEventPopulator(private val view: TextView) {
    fun populate(post: Post) {
        view.text = post.postData.title
        view.setOnClickListener { EventCardActions.onEventClick(Event(post.postData.event), this, post) }
    }
}
