// Stand-in for Pusher's client: the web socket connection's listeners and the hand-overs to them (minified lambdas).
package com.pusher.client.connection.websocket

import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionStateChange

class WebSocketConnection {
    val eventListeners = linkedSetOf<ConnectionEventListener>()

    companion object {
        @JvmStatic
        fun d(listener: ConnectionEventListener, change: ConnectionStateChange) = listener.onConnectionStateChange(change)

        /** The socket's error goes to every listener; the state is left to the close that follows. */
        @JvmStatic
        fun f(connection: WebSocketConnection, e: Exception) =
            connection.eventListeners.forEach { it.onError("An exception was thrown by the websocket", null, e) }
    }
}
