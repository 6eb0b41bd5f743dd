package app.midetec.internal

import com.syrino.android.data.json.ListData
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.ui.screens.PlaceholderFragment
import menuactions.ErrorHandler

/**
 * Loads what a space's tab waits for while its placeholder shows, then shows the tab again: made
 * with the fragment first, the space's conversation; kind 0 the space page's post, 2 the event
 * page's. Kind 5 is the consumer of the conversation fetched.
 */
class FlexSpaceLoader(val state: FlexSpaceViewModel, val fragment: FlexSpaceFragment, val kind: Int) : MNConsumer<Any?> {
    constructor(fragment: FlexSpaceFragment, state: FlexSpaceViewModel) : this(state, fragment, CONVERSATION)

    suspend fun load(placeholder: PlaceholderFragment) {
        if (kind == CONVERSATION) return fetchSpaceConversation(placeholder, fragment, state)
        val page = (if (kind == 0) state.spacePage.value else state.eventPage.value) as Feature
        placeholder.request({ NetworkPresenter.getPost(page.id.value) }, MNConsumer { post ->
            Feed.storePost(post)
            fragment.refreshTab()
        }, ErrorHandler(3))
    }

    override fun acceptThrows(value: Any?) = fragment.refreshTab()

    companion object {
        private const val CONVERSATION = 1

        /** A list that the tab waited for came: the tab shows again. */
        @JvmStatic
        fun onLoaded(loader: FlexSpaceLoader, onLoaded: MNConsumer<Any?>, data: ListData<*>) {
            loader.fragment.refreshTab()
            onLoaded.accept(data)
        }
    }
}
