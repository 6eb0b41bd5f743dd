package com.syrino.android.features.ai.constants

/** How the user rated what the assistant wrote. */
enum class AiSentiment {
    POSITIVE,
}
