package com.syrino.android.features.search.components

import com.syrino.android.features.search.models.SearchResultArticleModel

/** An event page found by a search. */
class SearchResultEventPageComponent(model: SearchResultArticleModel) : SearchResultPageComponent<SearchResultEventPageComponent>(model)
