// Stand-in for Pusher's client: a channel's event listener.
package com.pusher.client.channel

fun interface SubscriptionEventListener {
    fun onEvent(event: PusherEvent)
}
