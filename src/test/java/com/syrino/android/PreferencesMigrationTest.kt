/*
 * Checks a SharedPreferences to DataStore migration built from MigrationKeyFilter and
 * PreferencesCopier. The migrated helper writes one value of each preference type into a named
 * SharedPreferences file and builds the migration the way the library does. It then reads the
 * first Preferences the new store emits, which makes the migration run. The second test calls the
 * filter and the copier's other modes directly.
 */
package com.syrino.android

import android.content.Context
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.MIGRATE_ALL_KEYS
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.storage.migration.MigrationKeyFilter
import app.storage.migration.PreferencesCopier
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.StoreHandle
import java.io.Closeable
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PreferencesMigrationTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Each call uses its own file name, so stores and files from separate calls do not share
     * values. commit writes synchronously before the migration reads the file.
     */
    private fun migrated(name: String, keys: Set<String>): Preferences = runBlocking {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
            .putBoolean("dark", true).putFloat("scale", 1.5f).putInt("launches", 3).putLong("seen_at", 42L)
            .putString("network", "Garden Club").putStringSet("muted", setOf("101", "102")).commit()
        // The cast is needed because PreferencesCopier's invoke result is not typed as
        // Preferences. Mode 0 is the one used to copy.
        val copy: suspend (SharedPreferencesView, Preferences) -> Preferences = { view, preferences -> PreferencesCopier(0)(view, preferences) as Preferences }
        // As the library builds it: every key unless some are named.
        val migration = if (keys === MIGRATE_ALL_KEYS) SharedPreferencesMigration(context, name, shouldRunMigration = MigrationKeyFilter(keys), migrate = copy)
        else SharedPreferencesMigration(context, name, keys, MigrationKeyFilter(keys), copy)
        // first() suspends until the store emits its first value, which comes after the migrations
        // have run.
        PreferenceDataStoreFactory.create(migrations = listOf(migration)) { File(context.filesDir, "$name.preferences_pb") }.data.first()
    }

    @Test
    fun everyKeyOrOnlyTheNamedOnesAreCopiedUnderTheirTypes() {
        val all = migrated("legacy_all", MIGRATE_ALL_KEYS)
        assertEquals(true, all[booleanPreferencesKey("dark")])
        assertEquals(1.5f, all[floatPreferencesKey("scale")])
        assertEquals(3, all[intPreferencesKey("launches")])
        assertEquals(42L, all[longPreferencesKey("seen_at")])
        assertEquals("Garden Club", all[stringPreferencesKey("network")])
        assertEquals(setOf("101", "102"), all[stringSetPreferencesKey("muted")])

        val named = migrated("legacy_named", setOf("network"))
        // Only the named key is copied; the other five values stay in SharedPreferences.
        assertEquals(mapOf("network" to "Garden Club"), named.asMap().mapKeys { it.key.name })
    }

    @Test
    fun theFilterAndTheCopiersOtherKindsDecideWhatRuns() = runBlocking {
        val present = migrated("legacy_present", setOf("network"))
        // The filter returns false when every named key is already in the store and true when one
        // is missing. It also returns true for the all-keys set.
        assertFalse(MigrationKeyFilter(setOf("network")).invoke(present))
        assertTrue(MigrationKeyFilter(setOf("network", "theme")).invoke(present))
        assertTrue(MigrationKeyFilter(MIGRATE_ALL_KEYS).invoke(present))

        var closed = false
        val next = StoreHandle(Closeable {})
        // Mode 1 closes the handle it is given and returns its second argument unchanged.
        assertEquals(next, PreferencesCopier(1)(StoreHandle(Closeable { closed = true }), next))
        assertTrue(closed)
        // Mode 2 given null returns the fallback.
        assertEquals("fallback", PreferencesCopier(2, "fallback")(null, null))
        // Mode 3 given Unit returns null even though a fallback is set.
        assertNull(PreferencesCopier(3, "fallback")(Unit, null))
    }
}
