// Stand-in for WalletConnect v1's file session store (not served by the registry here): the JSON
// adapter (a, under a minified build's name) that reads the stored sessions. Compiled with the app.
package org.walletconnect.impls

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken

class FileWCSessionStore {
    val a: TypeAdapter<Map<String?, Any?>> = Gson().getAdapter(object : TypeToken<Map<String?, Any?>>() {})
}
