package com.syrino.android.features.media.data

/** A file that a user picks or takes. */
interface FileInfo {
    val isImage: Boolean

    companion object {
        /** No file. */
        @JvmField
        val empty = object : FileInfo {
            override val isImage = false
        }
    }
}
