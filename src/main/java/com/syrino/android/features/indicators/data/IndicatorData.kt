package com.syrino.android.features.indicators.data

import com.syrino.android.features.indicators.api.Indicators

/** A space's activity indicators, as the server sends them. */
typealias IndicatorData = Indicators
