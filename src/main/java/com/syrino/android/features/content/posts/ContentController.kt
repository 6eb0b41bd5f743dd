package com.syrino.android.features.content.posts

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.features.about.screens.SpaceAboutNavigationBuilder
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder

/** Opens posts by id, and spaces' about pages. */
object ContentController {
    @JvmStatic
    fun selectPostId(postId: Long) = PostNavigationBuilder().withPostId(postId)

    @JvmStatic
    fun selectCard(card: PostCard) = PostNavigationBuilder().withPostCard(card)

    @JvmStatic
    fun selectSpaceForAboutPopup(space: Space) = SpaceAboutNavigationBuilder(space.id)

    @JvmStatic
    fun selectSpaceForAboutPopup(network: Network) = SpaceAboutNavigationBuilder(network.id)

    /** The about page of the space, or of the network, with the id. */
    @JvmStatic
    fun selectSpaceIdForAboutPopup(spaceId: Long) = SpaceAboutNavigationBuilder(spaceId)
}
