package app.storage.migration

import androidx.datastore.preferences.MIGRATE_ALL_KEYS
import androidx.datastore.preferences.core.Preferences

/**
 * Tells whether a migration is needed: always for [MIGRATE_ALL_KEYS], otherwise
 * when any of [migrateKeys] is not yet present in the given preferences.
 */
class MigrationKeyFilter(private val migrateKeys: Set<String>) : suspend (Preferences) -> Boolean {

    override suspend fun invoke(preferences: Preferences): Boolean {
        val existingKeys = preferences.asMap().keys.map { it.name }


        // This is an identity check, so an equal but distinct set goes through the key check. An
        // empty set yields false.
        return if (migrateKeys === MIGRATE_ALL_KEYS) {
            true
        } else {
            migrateKeys.any {
                !existingKeys.contains(it)
            }
        }
    }
}
