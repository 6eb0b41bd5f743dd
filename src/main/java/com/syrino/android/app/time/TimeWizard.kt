package com.syrino.android.app.time

import android.content.Context
import android.text.format.DateUtils
import com.syrino.android.app.time.format.TimeFormat
import java.time.ZonedDateTime

/** Formats times for display. */
object TimeWizard {
    @JvmStatic
    fun getLocalDateTime(): ZonedDateTime = ZonedDateTime.now()

    /** How long ago (or from now) the time is, such as "5 minutes ago"; time is in epoch seconds. */
    @JvmStatic
    fun formatRelative(time: Long, context: Context): String =
        DateUtils.getRelativeTimeSpanString(time * 1000, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()

    /** The time written in the format given; time is in epoch seconds. */
    @JvmStatic
    fun formatSmart(time: Long, format: TimeFormat.Smart, context: Context): String = when (format) {
        TimeFormat.Smart.LongDate -> DateUtils.formatDateTime(context, time * 1000,
            DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME)
    }
}
