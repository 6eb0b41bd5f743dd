package com.syrino.android.features.profile.screens

/** What a prompt asks the user for. */
enum class PromptType {
    LOCATION_FAST_SEARCH,
}
