package com.syrino.android.features.content.posts.global.fragments

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Tag
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.ui.components.TextModel

/** A new post's pictures and videos, what kind of post it is, and the space that it goes in. */
class GlobalCreationFragmentModel {
    val multiMedia = ArrayList<MediaAttachmentModel>()
    var selectedFeature = SelectableFeature.POST
    var selectedSpace: Tag? = null
    val selectedSpaceText by lazy { TextModel().setTextAsHtml(Network.current().name) }

    enum class SelectableFeature(@StringRes val title: Int) { POST(R.string.create_post), POLL(R.string.post_type_poll), EVENT(R.string.post_type_event) }

    /** The space picked becomes the one the post goes in, named in the header. */
    fun signalSpaceClicked(space: Tag) {
        selectedSpace = space
        selectedSpaceText.setTextAsHtml(OwnableSpace.get(space.id).name)
    }

    /** The spaces found by a search, page after page. */
    class SearchResults {
        val spaces = ArrayList<Tag>()

        companion object {
            @JvmStatic
            fun handleResults(results: SearchResults, onResults: MNConsumer<ListData<Tag>>, page: ListData<Tag>) {
                results.spaces += page.items
                onResults.accept(page)
            }
        }
    }
}
