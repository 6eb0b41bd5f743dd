package com.syrino.android.features.media.data

/** A file that a user picks or takes. */
interface FileInfo {
    val isImage: Boolean
}
