/*
 * Fills and tidies preference storage during a migration. Kind 0 merges values from a
 * shared-preferences view into a Preferences snapshot without overwriting any key it already
 * holds. Kind 1 closes an old store handle's connection before handing back the new handle. The
 * two constructor values are the only state, so an instance can be invoked repeatedly in any
 * order.
 */
package app.storage.migration

import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanKey
import androidx.datastore.preferences.core.floatKey
import androidx.datastore.preferences.core.intKey
import androidx.datastore.preferences.core.longKey
import androidx.datastore.preferences.core.stringKey
import androidx.datastore.preferences.core.stringSetKey
import store.StoreHandle

/**
 * Suspending two-argument callback whose behaviour is selected by [kind]:
 * 0 copies shared preferences that are missing from the given preferences,
 * 1 closes the first handle's connection and returns the second handle,
 * 2 and any other kind return [fallback] when the second or the first argument is null.
 */
class PreferencesCopier(
    private val kind: Int,
    private val fallback: Any?
) : suspend (Any?, Any?) -> Any? {

    /**
     * Leaves fallback null, so kind 2 and every other non-copying kind then return null whatever
     * the arguments.
     */
    constructor(kind: Int) : this(kind, null)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val view = first as SharedPreferencesView
                val preferences = second as Preferences
                val existingKeys = preferences.asMap().keys.map { it.name }
                // Keys are compared by name only, so an entry whose name already exists is skipped
                // even if its type differs; e.g. existing {"a"} and view {a=1, b=true} copies only
                // b.
                val missing = view.getAll().filter { (key, _) -> !existingKeys.contains(key) }
                val mutablePreferences = preferences.toMutablePreferences()
                for ((key, value) in missing) {
                    // A value of any other runtime type matches no branch and is not copied.
                    when (value) {
                        is Boolean -> mutablePreferences[booleanKey(key)] = value
                        is Float -> mutablePreferences[floatKey(key)] = value
                        is Int -> mutablePreferences[intKey(key)] = value
                        is Long -> mutablePreferences[longKey(key)] = value
                        is String -> mutablePreferences[stringKey(key)] = value
                        is Set<*> -> mutablePreferences[stringSetKey(key)] = value as Set<String>
                    }
                }
                return mutablePreferences.toPreferences()
            }
            1 -> {
                val previous = first as StoreHandle
                previous.connection.close()
                return second
            }
            2 -> return if (second == null) fallback else null
            else -> return if (first == null) fallback else null
        }
    }
}
