package com.syrino.android.extensions

/** The empty string, as code that waits for a value starts with. */
fun String.Companion.empty(): String = ""

/** The text without its whitespace. */
fun String.removeAllSpaces(): String = filterNot(Char::isWhitespace)
