// Stand-in for a member of AndroidX DataStore that the library keeps internal: the very set that
// the library's migrations take to mean "every key", not a copy of it.
package androidx.datastore.preferences

val MIGRATE_ALL_KEYS: Set<String> = AllKeys.get()
