package com.syrino.android.features.feed.cards.prompt.profile.segment

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.profile.base.ProfilePromptCard

/** A small card that asks the member for their segment. */
class SmallSegmentPromptCard(feedData: FeedData) : ProfilePromptCard(feedData)
