package com.syrino.android.extensions

/** One of two values, by the condition. */
fun <T> iff(condition: Boolean, ifTrue: T, ifFalse: T): T = if (condition) ifTrue else ifFalse
