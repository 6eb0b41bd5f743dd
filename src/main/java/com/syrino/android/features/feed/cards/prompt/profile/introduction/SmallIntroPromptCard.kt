package com.syrino.android.features.feed.cards.prompt.profile.introduction

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.profile.base.ProfilePromptCard

/** A small card that asks the member to introduce themselves. */
class SmallIntroPromptCard(feedData: FeedData) : ProfilePromptCard(feedData)
