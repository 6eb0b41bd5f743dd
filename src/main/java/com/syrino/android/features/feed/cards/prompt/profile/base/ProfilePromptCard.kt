package com.syrino.android.features.feed.cards.prompt.profile.base

import androidx.fragment.app.Fragment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.models.FeedCard

/** A feed card that asks the member for part of their profile, one of the feed's profile prompts. */
abstract class ProfilePromptCard(feedData: FeedData) : FeedCard(feedData) {
    val prompt: PromptData get() = feedData.prompt!!
    val promptSet: ProfilePromptSet get() = ProfilePromptSet

    /** Whether the card shows the state that it goes to once the member has answered. */
    var isInTransitionState = false
        private set

    /** Opens the screen where the member answers the prompt. */
    fun launchPromptFragment(fragment: Fragment) = FragmentNavigator.showFragment(fragment)

    fun goToTransitionState() {
        isInTransitionState = true
        notifyChange()
    }
}
