/*
 * Keeps a space's course lessons, filled by one request for the space's lessons feed. Until
 * fetchSupplementalCourseData succeeds, lessons stays empty.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.presenters.utils.SubscriptionHandler

/** A space's ([parentId]) course: its lessons, loaded before its screens need them. */
class FlexSpaceCourseImpl(val parentId: Long) {
    var lessons = emptyList<FeedData>()
        private set

    /**
     * Asks for page 1 with up to 100 items, so any lessons past the first hundred are not loaded.
     */
    fun fetchSupplementalCourseData(activity: SubscriptionHandler, onSuccess: MNAction, onFailure: MNConsumer<in CommandError>) =
        activity.request({ NetworkPresenter.getFeed(SpaceFeedQuery("lessons", parentId).feedKey, 1, 100) }, MNConsumer {
            // Set before onSuccess runs, so the callback reads the new list.
            lessons = it.items
            onSuccess.run()
        }, onFailure)
}
