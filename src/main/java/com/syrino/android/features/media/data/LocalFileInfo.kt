package com.syrino.android.features.media.data

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.syrino.android.contexts.MBApplication
import java.io.File

/** A file on the device, such as a picture or video just taken. */
class LocalFileInfo(val uri: Uri, val mimeType: String) : FileInfo {
    override val isImage: Boolean get() = mimeType.startsWith("image/")

    fun readBytes(): ByteArray = MBApplication.getContext().contentResolver.openInputStream(uri)!!.use { it.readBytes() }

    companion object {
        /** What the camera returned: a picture (kept in the cache as JPEG) or a video, or null. */
        @JvmStatic
        fun fromCameraResult(data: Intent): LocalFileInfo? {
            @Suppress("DEPRECATION")
            val picture = data.extras?.get("data") as? Bitmap ?: return data.data?.let { LocalFileInfo(it, "video/mp4") }
            val file = File(MBApplication.getContext().cacheDir, "camera_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            return LocalFileInfo(Uri.fromFile(file), "image/jpeg")
        }
    }
}
