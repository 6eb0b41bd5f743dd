/*
 * Collects parts in order and joins them left to right at build time.
 */
package com.syrino.android.app.models.strings

import androidx.annotation.StringRes

/** Joins texts and string resources into one MNString. */
class MNStringBuilder {
    private val parts = ArrayList<MNString>()

    fun append(text: String) = apply { parts += MNString.fromString(text) }

    fun append(@StringRes resId: Int, vararg formatArgs: Any) = apply { parts += MNString.fromStringRes(resId, *formatArgs) }

    /**
     * Starts from EMPTY, so a builder with no parts gives an empty text.
     */
    fun build(): MNString = parts.fold(MNString.EMPTY, MNString::plus)
}
