package com.syrino.android.features.content.posts.moving.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Tag
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.ui.utils.DialogUtil

/** A post being moved to another space: its pictures and videos. */
class MovePostFragmentModel {
    val multiMedia = ArrayList<MediaAttachmentModel>()

    /** Moves the screen's post to the space picked; onMoved gets the post as the server then has it. */
    fun signalSpaceClicked(fragment: MovePostFragment, space: Tag, onMoved: MNConsumer<in PostData>) =
        fragment.request({ NetworkPresenter.movePost(fragment.postId, space.id) }, onMoved, MNConsumer(DialogUtil::showError))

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
