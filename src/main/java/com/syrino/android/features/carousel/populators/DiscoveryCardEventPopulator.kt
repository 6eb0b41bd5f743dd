package com.syrino.android.features.carousel.populators

/** Fills a discovery card with an event's post. */
class DiscoveryCardEventPopulator
