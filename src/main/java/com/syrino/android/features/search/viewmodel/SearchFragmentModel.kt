package com.syrino.android.features.search.viewmodel

/** The search screen's state: the space that it searches in. */
class SearchFragmentModel {
    var spaceId: Long = 0
}
