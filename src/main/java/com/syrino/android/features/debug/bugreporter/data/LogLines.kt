package com.syrino.android.features.debug.bugreporter.data

import timber.log.Timber

/** The app's latest log lines, kept for the logs screen of debug builds. */
object LogLines : Timber.Tree() {
    private const val MAX_LINES = 500
    private val lines = ArrayDeque<String>()

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = synchronized(lines) {
        lines.addLast(if (tag == null) message else "$tag: $message")
        if (lines.size > MAX_LINES) lines.removeFirst()
    }

    fun snapshot(): List<String> = synchronized(lines) { lines.toList() }
}
