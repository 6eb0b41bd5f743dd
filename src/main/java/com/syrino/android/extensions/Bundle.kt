package com.syrino.android.extensions

import android.os.Bundle

/** The bundle's keys and values, for a log line. */
@Suppress("DEPRECATION")
fun Bundle.toDebugString() = keySet().joinToString(", ", "{", "}") { "$it=${get(it)}" }
