package com.syrino.android.features.feed.cards.prompt.profile.bio

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.profile.base.ProfilePromptCard

/** A small card that asks the member for their mini bio. */
class SmallBioPromptCard(feedData: FeedData) : ProfilePromptCard(feedData)
