// Stand-in for Pusher's client: the states of the connection.
package com.pusher.client.connection

enum class ConnectionState { CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED }
