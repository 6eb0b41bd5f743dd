package com.syrino.android.app.analytics

/** The taps that are counted. */
enum class ClickEvent {
    MEMBERS_EXPLORE_RANDOM_DISPLAY_USER,
}
