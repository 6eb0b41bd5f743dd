package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.features.feed.models.FeedHost
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The profile prompts of a feed, side by side, and the feed's host. */
class ProfilePromptSetContainerModel(val feedHost: FeedHost) : BaseComponentModel<ProfilePromptSetContainerModel>()
