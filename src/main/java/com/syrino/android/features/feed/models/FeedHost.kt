package com.syrino.android.features.feed.models

/** The screen whose list holds a feed card: it may stop taking the touches that the card scrolls with. */
fun interface FeedHost {
    fun toggleHostScrollIntercept(intercept: Boolean)
}
