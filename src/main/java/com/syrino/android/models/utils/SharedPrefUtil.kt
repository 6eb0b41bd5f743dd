/*
 * Stores and reads strings in one private preferences file, which is opened again from the
 * application context on every call.
 */
package com.syrino.android.models.utils

import android.content.Context
import com.syrino.android.contexts.MBApplication

/** The app's own stored values. */
object SharedPrefUtil {
    private const val PREFERENCES = "syrino"

    private val preferences get() = MBApplication.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Uses apply, so the value is written in the background, but a getString right after it
     * already returns the new value.
     */
    @JvmStatic
    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    /**
     * Returns null when nothing was ever stored under the key.
     */
    @JvmStatic
    fun getString(key: String): String? = preferences.getString(key, null)
}
