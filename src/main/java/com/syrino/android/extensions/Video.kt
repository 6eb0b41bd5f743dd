package com.syrino.android.extensions

/** The percent of the time from creation to predicted completion (seconds) gone by. */
fun getEstimatedVideoProgressInPercent(createdAt: Long, predictedCompletionTime: Long?): Double {
    val total = (predictedCompletionTime ?: return 0.0) - createdAt
    if (total <= 0) return 100.0
    return ((System.currentTimeMillis() / 1000 - createdAt) * 100.0 / total).coerceIn(0.0, 100.0)
}
