package com.syrino.android.data.constants

/** Which ends of a list load more pages. */
enum class InfiniteLoadStrategy {
    BOTH,
    FORWARD,
}
