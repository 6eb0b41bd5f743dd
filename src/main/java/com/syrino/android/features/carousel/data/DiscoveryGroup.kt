package com.syrino.android.features.carousel.data

/** A group of discovery cards, and whether more of them can be loaded. */
class DiscoveryGroup(private val hasMoreCards: Boolean) {
    fun hasMore() = hasMoreCards
}
