package com.syrino.android.features.media

import android.app.DownloadManager
import android.net.Uri
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AssetData

/** The rules for files that the user uploads, and the download of those that they open. */
object AssetHandler {
    /** The largest file that the server takes, in bytes. */
    const val MAX_FILE_SIZE = 20L * 1024 * 1024

    @JvmStatic
    fun isValidFileSize(size: Long): Boolean = size in 1..MAX_FILE_SIZE

    /** Has the system download the file, under its name, telling the user when it is done. */
    @JvmStatic
    fun downloadFileInBackground(asset: AssetData) {
        MBApplication.getContext().getSystemService(DownloadManager::class.java).enqueue(DownloadManager.Request(Uri.parse(asset.assetUrl))
            .setTitle(asset.name).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED))
    }
}
