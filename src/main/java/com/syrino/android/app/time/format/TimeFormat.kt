package com.syrino.android.app.time.format

/** The ways that TimeWizard writes times. */
sealed class TimeFormat {
    /** A date written as fits the time: its full date, such as "Monday, March 2, 2026 at 10:00". */
    enum class Smart { LongDate }
}
