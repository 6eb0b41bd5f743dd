package com.syrino.android.features.feed.cards.prompt.profile.location

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.profile.base.ProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.SuggestedMembersModel

/** A large card that asks the member for their location. */
class LargeLocationPromptCard(feedData: FeedData) : ProfilePromptCard(feedData) {
    val completeSuggestedMembersModel = SuggestedMembersModel("location", 7)
}
