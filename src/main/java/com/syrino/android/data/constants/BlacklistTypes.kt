package com.syrino.android.data.constants

/** Why a member hides a post or is told no more of it; the server names them as value. */
enum class BlacklistTypes(val value: String) {
    MUTE("mute"),
    NOT_INTERESTING("not_interesting"),
    OFFENSIVE("offensive"),
    SPAM("spam"),
}
