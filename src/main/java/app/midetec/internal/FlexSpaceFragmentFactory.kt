/*
 * Each call builds the fragment for one flex space section, chosen by kind, from the view model's
 * state. Each branch looks its data up first. On a hit it returns the real fragment. On a miss it
 * returns a spinner placeholder whose flex space loader fetches the data, and the next call checks
 * again.
 */
package app.midetec.internal

import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.PlaceholderFragment

class FlexSpaceFragmentFactory(
    private val state: FlexSpaceViewModel,
    private val kind: Int,
) : () -> MBFragment {
  override fun invoke(): MBFragment = createFragment()

  // 0: space conversation, 1: event page post, otherwise: space page post.
  // Falls back to a spinner placeholder while the data is not available yet.
  fun createFragment(): MBFragment = when (kind) {
    0 -> {
      val fragment = state.fragment
      val space = fragment.primarySpaceContext
      // The space id is also used as the conversation id.
      val conversation = Conversations.findConversationById(space.id)
      if (conversation != null) {
        fragment.selectCorrectFlexSpaceConversationImplementation(conversation)
      } else {
        // Unlike the other branches, this loader is built from the fragment and the state, in that
        // order.
        PlaceholderFragment.createWithSpinner(FlexSpaceLoader(fragment, state))
      }
    }
    1 -> {
      // The cast throws if the event page value is null or is not an EventPage.
      val eventPage = state.eventPage.value as EventPage
      // The post card is looked up by the event page's id.
      val postCard = Feed.getPostCard(eventPage.id.value)
      val fragment = state.fragment
      if (postCard != null) {
        // Passes the fragment's event page comment id so the detail view can use it.
        PostDetailFragment.createForEventPage(postCard, fragment.eventPageCommentId)
      } else {
        PlaceholderFragment.createWithSpinner(FlexSpaceLoader(state, fragment, 2))
      }
    }
    else -> {
      // The cast throws if the space page value is null or is not a SpacePage.
      val spacePage = state.spacePage.value as SpacePage
      val postCard = Feed.getPostCard(spacePage.id.value)
      val fragment = state.fragment
      if (postCard != null) {
        PostDetailFragment.createForSpacePage(postCard, fragment.spacePageCommentId)
      } else {
        PlaceholderFragment.createWithSpinner(FlexSpaceLoader(state, fragment, 0))
      }
    }
  }
}
