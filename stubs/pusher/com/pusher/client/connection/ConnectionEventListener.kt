// Stand-in for Pusher's client: a listener of the connection's state and errors.
package com.pusher.client.connection

interface ConnectionEventListener {
    fun onConnectionStateChange(change: ConnectionStateChange)

    fun onError(message: String?, code: String?, e: Exception?)
}
