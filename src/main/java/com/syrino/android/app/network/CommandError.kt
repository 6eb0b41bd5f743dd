package com.syrino.android.app.network

/** A failed request to the API server: its HTTP status (0 when no answer came) and message. */
class CommandError(val status: Int, override val message: String) : Exception(message) {
    fun isAnyOfStatus(vararg statuses: Int): Boolean = status in statuses
}
