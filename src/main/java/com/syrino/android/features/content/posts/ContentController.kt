package com.syrino.android.features.content.posts

import com.syrino.android.features.feed.navigation.PostNavigationBuilder

/** Opens posts by id. */
object ContentController {
    @JvmStatic
    fun selectPostId(postId: Long) = PostNavigationBuilder().withPostId(postId)
}
