package com.syrino.android.extensions

/** The text without its whitespace. */
fun String.removeAllSpaces(): String = filterNot(Char::isWhitespace)
