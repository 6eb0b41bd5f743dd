package com.syrino.android.features.search

import com.syrino.android.data.json.HashtagData

/** The hashtags that the search suggests. */
class HighlightedHashtags(val source: List<HashtagData>) {
    val isSourceEmpty: Boolean get() = source.isEmpty()
}
