package com.syrino.android.features.feed.cards.prompt.profile.base.small

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.profile.base.ProfilePromptCard
import com.syrino.android.features.profile.screens.ProfileFragment

/** A small card that asks the member to fill in part of their profile; a tap on its title opens the profile. */
class SmallIndividualPromptCard(feedData: FeedData) : ProfilePromptCard(feedData) {
    /** The card is changing to its answered form. */
    var isTransitioning = false

    fun clearTransitionState(animate: Boolean) { isTransitioning = false }

    val incompleteTitleClickListener: MNAction get() = MNAction { FragmentNavigator.showFragment(ProfileFragment.createForCurrentUser()) }
}
