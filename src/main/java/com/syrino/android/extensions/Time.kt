package com.syrino.android.extensions

import android.content.Context
import android.text.format.DateUtils
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.TimeWizard

/** The ISO-8601 time as how long ago it was, such as "5 minutes ago". */
fun String.toRelativeLongTime(context: Context): String = TimeWizard.formatRelative(parseAsISO8601().toEpochSecond(), context)

/** The ISO-8601 time's date, such as "Dec 1, 2026". */
fun String.toSmartDateMedium(context: Context): String = DateUtils.formatDateTime(context, parseAsISO8601().toEpochSecond() * 1000,
    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH)

/** The ISO-8601 time's clock time, such as "9:30 AM". */
fun String.toStandardTime(context: Context): String = DateUtils.formatDateTime(context, parseAsISO8601().toEpochSecond() * 1000, DateUtils.FORMAT_SHOW_TIME)

/** The time (in epoch seconds) as a short weekday, date and time, such as "Sun, Mar 17, 5:46 PM"; the year only when asked. */
fun Long.formatSmartDateTimeShort(context: Context, showYear: Boolean): MNString = MNString.fromString(DateUtils.formatDateTime(context, this * 1000,
    DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_ALL or
        if (showYear) DateUtils.FORMAT_SHOW_YEAR else DateUtils.FORMAT_NO_YEAR))
