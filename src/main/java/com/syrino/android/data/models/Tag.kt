package com.syrino.android.data.models

/** A tag that names a space, by its id. */
data class Tag(val id: Long)
