/*
 * Loads the post whose id is in the arguments and turns it into a PostCard. It then adds a
 * navigation card to the body, whose tap goes through DispatchingConsumer with that card.
 */
package com.syrino.android.features.course.screens

import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.features.chat.fragments.DispatchingConsumer
import com.syrino.android.features.course.CourseFeature
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** A course's next coursework, on a card that opens it. */
class CourseContentFragment : FullComponentFragment() {
    /** What the course's screens share: the feature that opens coursework. */
    class Host(val courseFeature: CourseFeature = CourseFeature())

    val courseHost = Host()
    /**
     * Set only after the request succeeds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigationComponent: PostNavigationCardComponent

    override fun onSetupComponents() {
        setTitle(R.string.lessons)
        // requireArguments throws unless the fragment came from `create`. On failure an error
        // dialog shows and no card is added.
        launchRequest({ NetworkPresenter.getPost(requireArguments().getLong(POST_ID)) }, { post ->
            val card = PostCard.create(post)
            navigationComponent = PostNavigationCardComponent(PostNavigationCardComponent.Model(card))
            // setOnClickListener returns the component itself, so it can be passed straight to
            // addBodyComponent.
            addBodyComponent(navigationComponent.setOnClickListener { DispatchingConsumer(this, card, 25).accept(navigationComponent) })
        }, DialogUtil::showError)
    }

    companion object {
        private const val POST_ID = "post_id"

        @JvmStatic
        fun create(postId: Long) = CourseContentFragment().apply { arguments = bundleOf(POST_ID to postId) }
    }
}
