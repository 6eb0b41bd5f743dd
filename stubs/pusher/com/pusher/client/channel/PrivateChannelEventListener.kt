// Stand-in for Pusher's client: the listener of a private channel, told when its authorization fails.
package com.pusher.client.channel

interface PrivateChannelEventListener : SubscriptionEventListener {
    fun onAuthenticationFailure(message: String?, e: Exception)
}
