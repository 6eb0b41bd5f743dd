package com.syrino.android.features.search.components

import com.syrino.android.features.search.models.SearchResultArticleModel

/** A space page found by a search. */
class SearchResultSpacePageComponent(model: SearchResultArticleModel) : SearchResultPageComponent<SearchResultSpacePageComponent>(model)
