/*
 * Lists every space in the current network's collections as a text row that can be tapped. The
 * post id comes from the arguments that create sets, and each tap hands the row's space and item
 * to a DispatchingConsumer.
 */
package com.syrino.android.features.content.posts.moving.fragments

import android.text.TextUtils
import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.Tag
import com.syrino.android.features.chat.fragments.DispatchingConsumer
import com.syrino.android.features.content.posts.moving.components.SpaceListItemModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Moves a post to another of the network's spaces: a tap on a space moves it there. */
class MovePostFragment : FullComponentFragment() {
    val postId: Long get() = requireArguments().getLong(POST_ID)
    val fragmentModel = MovePostFragmentModel()

    override fun onSetupComponents() {
        setTitle(R.string.move_post)
        // Spaces appear collection by collection, in each collection's mideTec order.
        Network.current().data.collections.flatMap { it.mideTec }.forEach { space ->
            val item = SpaceListItemModel(Tag(space.id), space.name)
            // The name is HTML-encoded before setTextAsHtml, so a name such as "A&B" shows as
            // typed rather than being read as markup.
            addBodyComponent(TextComponent(TextModel().setTextAsHtml(TextUtils.htmlEncode(space.name))).setOnClickListener {
                DispatchingConsumer(this, item.space, 16).accept(item)
            })
        }
    }

    companion object {
        private const val POST_ID = "post_id"

        @JvmStatic
        fun create(postId: Long) = MovePostFragment().apply { arguments = bundleOf(POST_ID to postId) }
    }
}
