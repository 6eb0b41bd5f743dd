package com.syrino.android.features.carousel.data

/** The card that a discovery list shows while it has nothing to show. */
class DiscoveryEmpty
