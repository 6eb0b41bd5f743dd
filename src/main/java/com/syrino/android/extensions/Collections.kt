package com.syrino.android.extensions

import android.os.Bundle

/** Puts the items in place of the list's own. */
fun <T> MutableList<T>.setAll(items: Collection<T>) {
    clear()
    addAll(items)
}

/** The first item, or the fallback when the list is empty. */
fun <T> List<T>.firstOrElse(fallback: T): T? = firstOrNull() ?: fallback

fun Bundle.withSpaceId(spaceId: Long) = apply { putLong("space_id", spaceId) }

/** How far a video's processing has come, in percent, from when it started and how long it is expected to take (epoch seconds). */
fun getEstimatedVideoProgressInPercent(startedAt: Long, predictedCompletionTime: Long): Double {
    if (predictedCompletionTime <= startedAt) return 100.0
    return ((System.currentTimeMillis() / 1000.0 - startedAt) * 100 / (predictedCompletionTime - startedAt)).coerceIn(0.0, 100.0)
}
