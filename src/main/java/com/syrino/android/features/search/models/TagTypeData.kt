package com.syrino.android.features.search.models

/** The kind of a search result, as its badge names it. */
class TagTypeData(val name: String)
