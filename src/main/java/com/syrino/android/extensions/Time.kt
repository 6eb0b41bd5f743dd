package com.syrino.android.extensions

import android.content.Context
import android.text.format.DateUtils
import com.syrino.android.app.models.strings.MNString

/** The time (in epoch seconds) as a short weekday, date and time, such as "Sun, Mar 17, 5:46 PM"; the year only when asked. */
fun Long.formatSmartDateTimeShort(context: Context, showYear: Boolean): MNString = MNString.fromString(DateUtils.formatDateTime(context, this * 1000,
    DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_ALL or
        if (showYear) DateUtils.FORMAT_SHOW_YEAR else DateUtils.FORMAT_NO_YEAR))
