package com.syrino.android.features.media

/** The rules for files that the user uploads. */
object AssetHandler {
    /** The largest file that the server takes, in bytes. */
    const val MAX_FILE_SIZE = 20L * 1024 * 1024

    @JvmStatic
    fun isValidFileSize(size: Long): Boolean = size in 1..MAX_FILE_SIZE
}
