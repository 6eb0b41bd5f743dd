package com.syrino.android.app.time

import android.content.Context
import android.text.format.DateUtils

/** Formats times for display. */
object TimeWizard {

    /** How long ago (or from now) the time is, such as "5 minutes ago"; time is in epoch seconds. */
    @JvmStatic
    fun formatRelative(time: Long, context: Context): String =
        DateUtils.getRelativeTimeSpanString(time * 1000, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
}
