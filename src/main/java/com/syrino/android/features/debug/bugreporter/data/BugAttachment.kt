package com.syrino.android.features.debug.bugreporter.data

import com.syrino.android.contexts.MBApplication
import java.io.File

/** A file attached to a bug report. */
class BugAttachment(val file: File) {
    companion object {
        /** The text, written to a file of that name in the cache. */
        @JvmStatic
        fun createTextFile(name: String, text: String) = BugAttachment(File(MBApplication.getContext().cacheDir, name).apply { writeText(text) })
    }
}
