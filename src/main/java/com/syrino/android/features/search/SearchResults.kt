/*
 * Holds the latest search's term, space, results and error in one process-wide object, so every
 * reader sees the same state. Starting a new search clears the previous outcome. The delivery
 * methods store the outcome first and then pass it to the callback.
 */
package com.syrino.android.features.search

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData

/** The latest search's outcome, kept for the search screens until cleared. */
object SearchResults {
    var results: ListData<*>? = null
        private set
    var error: CommandError? = null
        private set

    /** What the next search looks for, and in which space. */
    var searchTerm = ""
        private set
    var spaceId = 0L
        private set

    @JvmStatic
    fun setSearchTermAndSpaceId(term: String, spaceId: Long) {
        // Clears first so that results or an error from the previous term never sit beside the new
        // one.
        clear()
        searchTerm = term
        this.spaceId = spaceId
    }

    @JvmStatic
    fun clear() {
        searchTerm = ""
        results = null
        error = null
    }

    @JvmStatic
    fun deliverResults(callback: MNConsumer<Any?>?, data: ListData<*>) {
        results = data
        error = null
        MNCallback.safeInvoke(callback, data)
    }

    @JvmStatic
    fun deliverError(callback: MNConsumer<Any?>?, error: CommandError) {
        this.error = error
        MNCallback.safeInvoke(callback, error)
    }
}
