/*
 * Maps the server's RSVP strings to answers and display text. from matches the exact value, so any
 * string not listed, such as "Yes" with a capital, becomes NONE; getDisplayString reads the
 * resource through the application context.
 */
package com.syrino.android.features.events.api

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication

/** A member's answer to an event; the server names it as value. */
enum class RsvpResponse(val value: String, @StringRes private val displayRes: Int) {
    YES("yes", R.string.rsvp_going),
    MAYBE("maybe", R.string.rsvp_maybe),
    NO("no", R.string.rsvp_not_going),
    NONE("none", R.string.rsvp_none);

    fun getDisplayString(): String = MBApplication.getContext().getString(displayRes)

    companion object {
        @JvmStatic
        fun from(value: String): RsvpResponse = entries.firstOrNull { it.value == value } ?: NONE
    }
}
