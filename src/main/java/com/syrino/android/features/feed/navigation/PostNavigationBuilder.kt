package com.syrino.android.features.feed.navigation

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.dialogs.LoadingDialog

/** Opens a post's screen: at an event's date, or with a new comment started, when asked. */
class PostNavigationBuilder {
    var postCard: PostCard? = null
    private var postId = 0L
    private var instanceIndex: Int? = null
    private var startNewComment = false
    private var spinner = false

    fun withPostCard(card: PostCard) = apply { postCard = card; postId = card.postId }

    fun withPostId(id: Long) = apply { postId = id }

    fun withInstanceIndex(index: Int) = apply { instanceIndex = index }

    fun withStartNewComment() = apply { startNewComment = true }

    /** Shows the loading dialog until the post has loaded. */
    fun withSpinner(show: Boolean) = apply { spinner = show }

    fun go() {
        if (spinner) LoadingDialog.showDark()
        FragmentNavigator.showFragment(PostDetailFragment.create(postId, instanceIndex, startNewComment))
    }
}
