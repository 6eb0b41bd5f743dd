// Stand-in for WalletConnect v1's bridge transport (not served by the registry here; no bridge can be
// reached here): the JSON adapter (a) that reads a bridge frame, its reading into a message, and the
// message handler (i) that hears it. Compiled with the app.
package org.walletconnect.impls

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import org.walletconnect.Session

class OkHttpTransport(val i: (Session.Transport.Message) -> Unit) {
    val a: TypeAdapter<Map<String?, Any?>> = Gson().getAdapter(object : TypeToken<Map<String?, Any?>>() {})

    /** The frame as a message, or null when it lacks its topic, type or payload. */
    fun toMessage(json: Map<String?, Any?>): Session.Transport.Message? {
        val topic = json["topic"] as? String ?: return null
        val type = json["type"] as? String ?: return null
        val payload = json["payload"] as? String ?: return null
        return Session.Transport.Message(topic, type, payload)
    }
}
