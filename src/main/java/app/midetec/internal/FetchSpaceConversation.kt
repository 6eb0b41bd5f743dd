/*
 * Gets the conversation for a flex space, looking it up or fetching it against the placeholder
 * fragment.
 */
package app.midetec.internal

import app.common.PermissionResultCallback
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.ui.screens.PlaceholderFragment

suspend fun fetchSpaceConversation(
    fragment: PlaceholderFragment,
    thisFragment: FlexSpaceFragment,
    state: FlexSpaceViewModel,
) {
  // The conversation is keyed by the primary space's id.
  val id = thisFragment.primarySpaceContext.id
  // On success, a flex space loader continues from the loaded state.
  val proceed = FlexSpaceLoader(state, thisFragment, 5)
  // Errors go to a permission result callback instead.
  val rejected = PermissionResultCallback(22)
  // The third parameter keeps its default value
  Conversations.getOrFetch(fragment, id, onSuccess = proceed, onError = rejected)
}
