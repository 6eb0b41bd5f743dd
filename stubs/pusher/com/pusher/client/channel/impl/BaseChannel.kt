// Stand-in for Pusher's client: a channel's hand-over of an event to a listener (a minified lambda).
package com.pusher.client.channel.impl

import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener

object BaseChannel {
    @JvmStatic
    fun a(listener: SubscriptionEventListener, event: PusherEvent) = listener.onEvent(event)
}
