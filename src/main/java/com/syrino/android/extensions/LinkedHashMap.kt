/*
 * Reorders a LinkedHashMap by removing an entry and inserting it again, so it lands first or last;
 * the move variants reuse the add variants with the entry's current value.
 */
package com.syrino.android.extensions

// Puts the entry first by re-inserting all previous entries after it.
fun <K, V> LinkedHashMap<K, V>.addToBeginning(key: K, value: V) {
    // Removing first keeps the old pair out of the snapshot, so the key appears only once, at the
    // front.
    this.remove(key)
    val list = this.toList()
    this.clear()
    this[key] = value
    this.putAll(list)
}

fun <K, V> LinkedHashMap<K, V>.addToEnd(key: K, value: V) {
    this.remove(key)
    this[key] = value
}

fun <K, V> LinkedHashMap<K, V>.clearExcept(vararg keys: String) {
    for (key in this.keys.toList()) {
        if (keys.none { it == key }) {
            this.remove(key)
        }
    }
}

fun <K, V> LinkedHashMap<K, V>.moveToBeginning(key: K) {
    if (this.containsKey(key)) {
        addToBeginning(key, this[key]!!)
    }
}

fun <K, V> LinkedHashMap<K, V>.moveToEnd(key: K) {
    if (this.containsKey(key)) {
        addToEnd(key, this[key]!!)
    }
}
