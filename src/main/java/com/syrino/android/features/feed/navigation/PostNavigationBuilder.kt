package com.syrino.android.features.feed.navigation

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber

/** Opens a post's screen: at an event's date, or with a new comment started, when asked. */
class PostNavigationBuilder {
    var postCard: PostCard? = null
    private var postId = 0L
    private var instanceIndex: Int? = null
    private var startNewComment = false
    private var spinner = false
    private var onSuccess: () -> Unit = {}
    private var onError: ((CommandError) -> Unit)? = null

    fun withPostCard(card: PostCard) = apply { postCard = card; postId = card.postId }

    fun withPostId(id: Long) = apply { postId = id }

    fun withInstanceIndex(index: Int) = apply { instanceIndex = index }

    /** The event's date by its index as a link gives it; an empty one is the next date. */
    fun withInstanceIndex(index: String) = apply { instanceIndex = index.toIntOrNull() }

    // The post's screen loads the post, its course and all its comments anew each time it opens.
    fun withForceRefreshCourse(refresh: Boolean) = this

    fun withScrollToCourseMaterial() = this

    fun withScrollToCommentId(commentId: Long) = this

    fun withSuccessHandler(handler: () -> Unit) = apply { onSuccess = handler }

    fun withErrorHandler(handler: (CommandError) -> Unit) = apply { onError = handler }

    /** An error loading the post is only logged. */
    fun withLoggingErrorHandler() = withErrorHandler { Timber.w(it, "Could not open post %d", postId) }

    fun withStartNewComment() = apply { startNewComment = true }

    /** Shows the loading dialog until the post has loaded. */
    fun withSpinner(show: Boolean) = apply { spinner = show }

    /** Opens the post; with an error handler, only once the post has loaded, else the handler has the error. */
    fun go() {
        if (spinner) LoadingDialog.showDark()
        val onError = onError ?: return show()
        MBApplication.mainActivity.launchRequest({ NetworkPresenter.getPost(postId) }, { show() }) {
            LoadingDialog.close()
            onError(it)
        }
    }

    private fun show() {
        FragmentNavigator.showFragment(PostDetailFragment.create(postId, instanceIndex, startNewComment))
        onSuccess()
    }
}
