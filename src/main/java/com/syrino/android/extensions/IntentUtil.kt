package com.syrino.android.extensions

import android.content.Intent
import com.syrino.android.contexts.MBApplication

object IntentUtil {
    /** Whether the app addressed the intent to itself, as its own links are. */
    @JvmStatic
    fun isFromMNSource(intent: Intent) = intent.`package` == MBApplication.getContext().packageName
}
