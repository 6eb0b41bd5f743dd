// Stand-in for the key factories of DataStore's first previews, which no served version has:
// each hands on to the factory that the library has now.
package androidx.datastore.preferences.core

fun booleanKey(name: String) = booleanPreferencesKey(name)

fun floatKey(name: String) = floatPreferencesKey(name)

fun intKey(name: String) = intPreferencesKey(name)

fun longKey(name: String) = longPreferencesKey(name)

fun stringKey(name: String) = stringPreferencesKey(name)

fun stringSetKey(name: String) = stringSetPreferencesKey(name)
