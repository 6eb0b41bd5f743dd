package com.syrino.android.ui.compose.components.pulsar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** How a pulsar draws: its colour and the radius its circle starts at. */
data class PulsarStyle(val pulsarColor: Color, val pulsarStartRadius: Dp)
