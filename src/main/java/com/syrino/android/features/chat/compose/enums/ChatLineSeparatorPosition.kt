package com.syrino.android.features.chat.compose.enums

/** Where a message's separator line goes: above it, under its body, or under the whole message. */
enum class ChatLineSeparatorPosition { TOP_OUTSIDE, BOTTOM_INSIDE, BOTTOM_OUTSIDE }
