package com.syrino.android.features.feed.cards.prompt.profile.notification

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.profile.base.ProfilePromptCard

/** A large card that asks the member to turn on notifications. */
class LargeNotificationPromptCard(feedData: FeedData) : ProfilePromptCard(feedData)
