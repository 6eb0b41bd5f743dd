/*
 * Each getter reads the prompt again, so the values follow the card's current FeedData. The prompt
 * getter asserts non-null, so a FeedData without a prompt throws on the first read.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.cards.prompt.profile.base.ProfilePromptCard
import com.syrino.android.features.profile.screens.ProfileFragment

/** A large card that asks the member to fill in part of their profile; both of its actions open the profile. */
class LargeIndividualPromptCard(feedData: FeedData) : ProfilePromptCard(feedData) {
    val title: MNString get() = MNString.fromString(prompt.title)
    val completeSubtitle: MNString get() = MNString.fromString(prompt.completeSubtitle)
    val incompleteSubtitle: MNString get() = MNString.fromString(prompt.incompleteSubtitle)
    /**
     * Resolved from the application context, so it is the same color for every card.
     */
    val incompleteSubtitleTextColor: Int get() = MBApplication.getContext().getColor(R.color.grey_3)
    /**
     * Null when the prompt has no complete action title; otherwise that title labels the action.
     */
    val completeSecondaryAction: ActionWithTitle? get() = prompt.completeAction?.let(::openProfile)
    val incompleteSecondaryAction: ActionWithTitle? get() = prompt.incompleteAction?.let(::openProfile)

    private fun openProfile(title: String) =
        ActionWithTitle(MNString.fromString(title), { FragmentNavigator.showFragment(ProfileFragment.createForCurrentUser()) })
}
