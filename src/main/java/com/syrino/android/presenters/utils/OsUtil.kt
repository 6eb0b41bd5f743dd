package com.syrino.android.presenters.utils

import android.os.Environment

object OsUtil {
    /** Whether the public downloads folder is there (made when missing). */
    @JvmStatic
    fun checkDownloadsDirectory(): Boolean =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).let { it.isDirectory || it.mkdirs() }
}
