/*
 * Makes sure the public Downloads folder exists, creating it if needed, and returns false on
 * failure.
 */
package com.syrino.android.presenters.utils

import android.os.Environment

object OsUtil {
    @JvmStatic
    fun checkDownloadsDirectory(): Boolean =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).let { it.isDirectory || it.mkdirs() }
}
