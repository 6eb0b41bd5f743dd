package com.syrino.android.features.feed.cards.prompt.advertisement

import com.syrino.android.features.feed.models.FeedHost
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An advertisement card in a feed: its text, and the feed's host. */
class AdvertisementPromptModel(val text: String, val feedHost: FeedHost) : BaseComponentModel<AdvertisementPromptModel>()
