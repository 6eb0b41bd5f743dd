/*
 * Builds a full-screen popup with an HTML explanation and a delete button, so it must be made
 * through create, which stores the post id. A press shows the dark loading dialog and asks the
 * card to delete itself. On success it closes the dialog and goes back; failures go to
 * ErrorHandler.
 */
package com.syrino.android.features.events.screens

import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import menuactions.ErrorHandler

/** Deletes an event held as a video meeting, whose meeting ends with it; the screen closes once it is deleted. */
class EventDeletePopup : FullComponentFragment() {
    /**
     * Looked up lazily at the first press, so the feed must still hold the post then; anything
     * other than an EventCard, null included, fails the cast.
     */
    private val card by lazy { Feed.getPostCard(requireArguments().getLong(POST_ID)) as EventCard }

    override fun onRender() {}

    override fun onSetupComponents() {
        setTitle(R.string.delete_event)
        addBodyComponent(TextComponent(TextModel().setTextAsHtml(resolveString(R.string.meeting_ends_with_event))))
        addBodyComponent(LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.delete).setOnClickHandler {
            LoadingDialog.showDark()
            // On success the loading dialog is closed before the back press pops this screen.
            card.delete(this, { LoadingDialog.close(); FragmentNavigator.handleBackPressed() }, ErrorHandler(7))
        }))
    }

    companion object {
        private const val POST_ID = "post_id"

        @JvmStatic
        fun create(card: EventCard) = EventDeletePopup().apply { arguments = bundleOf(POST_ID to card.postId) }
    }
}
