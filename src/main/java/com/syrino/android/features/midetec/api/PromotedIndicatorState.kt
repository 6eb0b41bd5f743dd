package com.syrino.android.features.midetec.api

/** A promoted space's mark in its colour (#RRGGBB). */
data class PromotedIndicatorState(val color: String)
