package util

import android.os.Bundle

object BundleMapUtil {
    /** The bundle's entries as a map that can be changed without changing the bundle. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun toMutableMap(bundle: Bundle): MutableMap<String, Any?> =
        bundle.keySet().associateWithTo(LinkedHashMap()) { bundle.get(it) }
}
