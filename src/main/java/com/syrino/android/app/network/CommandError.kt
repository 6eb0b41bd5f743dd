package com.syrino.android.app.network

import com.syrino.android.R
import com.syrino.android.contexts.MBApplication

/** A failed request to the API server: its HTTP status (0 when no answer came) and message. */
class CommandError(val status: Int, override val message: String) : Exception(message) {
    fun isAnyOfStatus(vararg statuses: Int): Boolean = status in statuses

    companion object {
        /** A request that the app refuses itself, with its reason. */
        @JvmStatic
        fun genericClientError(message: String) = CommandError(400, message)

        /** A file too large to upload, refused before it is sent. */
        @JvmStatic
        fun fileSizeExceeded() = CommandError(413, MBApplication.getContext().getString(R.string.error_file_size_exceeded))
    }
}
