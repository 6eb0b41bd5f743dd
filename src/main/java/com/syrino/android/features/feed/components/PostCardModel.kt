package com.syrino.android.features.feed.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A post card: its post, where it is shown (a FeedContext), and who hears what its menus did. */
class PostCardModel(val feedContext: Int, val onDismiss: MNConsumer<Any?>) : BaseComponentModel<PostCardModel>() {
    lateinit var card: PostCard
}
