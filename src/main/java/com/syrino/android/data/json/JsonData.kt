package com.syrino.android.data.json

/** Data read from the server that can arrive empty, as a placeholder with no id. */
abstract class JsonData {
    abstract fun isEmpty(): Boolean
}

val JsonData?.isNotNullNorEmpty: Boolean get() = this != null && !isEmpty()
