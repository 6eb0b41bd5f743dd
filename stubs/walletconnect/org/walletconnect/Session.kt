// Stand-in for the WalletConnect v1 session API (not served by the registry here; no wallet can connect
// here): the status callback and a bridge message, the members that the app calls. Compiled with the app.
package org.walletconnect

interface Session {
    /** Hears the session's status changes. */
    interface Callback {
        fun onStatus(status: Status)
    }

    sealed class Status {
        class Error(val throwable: Throwable) : Status()
    }

    interface Transport {
        /** A message of the bridge: its topic, its type (pub or sub) and its payload. */
        data class Message(val topic: String, val type: String, val payload: String)
    }
}
