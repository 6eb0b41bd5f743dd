package com.syrino.android.app.models.spaces.features

/** A feed of a network or space ([parentId]): the ids of its newest cards on the server and those the user last saw. */
open class BaseFeedImpl(val parentId: Long) {
    val remoteTopFeedIds = ArrayList<String>()
    val remoteLastSeenFeedIds = ArrayList<Long>()

    fun updateRemoteLastSeen(feedIds: List<Long>) {
        remoteLastSeenFeedIds.clear()
        remoteLastSeenFeedIds.addAll(feedIds)
    }
}
