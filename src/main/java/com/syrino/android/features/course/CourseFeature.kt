/*
 * Fetches a post through the navigator's subscription handler. On success it shows the post's
 * detail screen, then runs onSuccess. A failure goes to onError, or to an error dialog when none
 * is given.
 */
package com.syrino.android.features.course

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.utils.DialogUtil

/** Opens a course's coursework: its post, with a new comment started when it is a prompt to answer. */
class CourseFeature {
    /**
     * Java callers also get overloads that leave out the trailing callbacks.
     */
    @JvmOverloads
    fun handleCourseworkNavigation(postId: Long, promptType: String?, onSuccess: MNAction? = null, onError: MNConsumer<CommandError>? = null) =
        FragmentNavigator.subscriptionHandler.request({ NetworkPresenter.getPost(postId) }, MNConsumer {
            // Uses the id from the fetched post. The last argument is true only when a promptType
            // is given.
            FragmentNavigator.showFragment(PostDetailFragment.create(it.id, null, promptType != null))
            MNCallback.safeInvoke(onSuccess)
        }, onError ?: MNConsumer(DialogUtil::showError))
}
