// Stand-in for Pusher's client: a channel as its manager sees it.
package com.pusher.client.channel.impl

import com.pusher.client.channel.SubscriptionEventListener

interface InternalChannel {
    val eventListener: SubscriptionEventListener?
}
