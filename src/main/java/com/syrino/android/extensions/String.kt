package com.syrino.android.extensions

import java.time.ZonedDateTime

/** The empty string, as code that waits for a value starts with. */
fun String.Companion.empty(): String = ""

/** The text without its whitespace. */
fun String.removeAllSpaces(): String = filterNot(Char::isWhitespace)

/** The time that the ISO 8601 text gives, with its offset. */
fun String.parseAsISO8601(): ZonedDateTime = ZonedDateTime.parse(this)

/** The object's class name and the fields given, for logs. */
fun Any.toFancyString(fields: Map<String, Any?>): String =
    javaClass.simpleName + fields.entries.joinToString(prefix = "(", postfix = ")") { "${it.key}: ${it.value}" }

/** The text without its last count characters and the word that it then ends in: "plant #bas now" and 4 give "plant ". */
fun String.removeLastWord(count: Int): String = dropLast(count).let { it.substring(0, it.lastIndexOf(' ') + 1) }

/** Whether the text is there and holds more than whitespace. */
fun String?.isNotBlankOrNull(): Boolean = !isNullOrBlank()
