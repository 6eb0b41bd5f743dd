// Stand-in for Pusher's client: a change of the connection's state.
package com.pusher.client.connection

class ConnectionStateChange(val previousState: ConnectionState, val currentState: ConnectionState)
