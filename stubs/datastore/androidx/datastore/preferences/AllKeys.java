// Stand-in for a member of AndroidX DataStore: the library keeps its "migrate every key" marker
// internal to Kotlin; Java reaches its public getter, so the app can hand the library its own set.
package androidx.datastore.preferences;

import java.util.Set;

final class AllKeys {
    static Set<String> get() {
        return SharedPreferencesMigrationKt.getMIGRATE_ALL_KEYS();
    }
}
