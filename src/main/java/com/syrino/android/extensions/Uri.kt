package com.syrino.android.extensions

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** The size in bytes of the file that the uri names; 0 when it is unknown. */
fun Uri.targetFileSize(resolver: ContentResolver): Long =
    if (scheme == ContentResolver.SCHEME_FILE) File(path!!).length()
    else resolver.query(this, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { if (it.moveToFirst()) it.getLong(0) else 0L } ?: 0L
