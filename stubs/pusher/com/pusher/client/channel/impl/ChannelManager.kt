// Stand-in for Pusher's client: the channel manager's report of a failed authorization (a minified lambda).
package com.pusher.client.channel.impl

import com.pusher.client.channel.PrivateChannelEventListener

object ChannelManager {
    /** Only private channels can fail authorization, so the channel's listener is a private channel's. */
    @JvmStatic
    fun c(channel: InternalChannel, e: Exception) =
        (channel.eventListener as PrivateChannelEventListener).onAuthenticationFailure(e.message, e)
}
