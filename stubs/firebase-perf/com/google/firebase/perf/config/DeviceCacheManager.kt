// Stand-in for Firebase Performance (not served by the registry here): only the members that the app
// reaches, under a minified build's short names. Compiled with the app.
package com.google.firebase.perf.config

import android.content.SharedPreferences

/** Keeps the performance settings in the app's preferences (a), once a context gave them. */
class DeviceCacheManager {
    @JvmField
    var a: SharedPreferences? = null
}
