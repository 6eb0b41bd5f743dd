// Stand-in for Pusher's client (pusher-java-client; the served one keeps these members as lambdas under other
// names, and no Pusher server can be reached here): only the members that the app calls. Compiled with the app.
package com.pusher.client.channel

/** An event received on a channel. */
class PusherEvent(val eventName: String, val channelName: String, val data: String)
