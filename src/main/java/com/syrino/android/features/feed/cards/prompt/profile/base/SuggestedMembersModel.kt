/*
 * Pages forward only. fetchNext asks NetworkPresenter for the suggested members of its kind and
 * hands the result, with onSuccess and caseId, to a SwitchConsumer that also receives this model.
 * fetchPrevious just reports 0, and hasPrevious is false. clear, getItem, getItemPosition,
 * getCount and iterator all work on items.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base

import com.syrino.android.data.constants.InfiniteLoadStrategy
import app.dispatch3.SwitchConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The avatars of the members a prompt card suggests, in one page; caseId is SwitchConsumer's. */
class SuggestedMembersModel(private val kind: String, private val caseId: Int) : LegacyIndexablePageableModel<Avatar> {
    /**
     * Nothing in this class adds to the list; fetchNext passes the model itself to SwitchConsumer.
     */
    val items = ArrayList<Avatar>()
    override var hasNext = true
    override val hasPrevious = false

    override fun clear() = items.clear()

    /**
     * Throws for an index outside 0 until getCount().
     */
    override fun getItem(index: Int) = items[index]

    override fun getItemPosition(item: Avatar) = items.indexOf(item)

    override fun getCount() = items.size

    override fun getLoadStrategy() = InfiniteLoadStrategy.FORWARD

    override fun iterator() = items.iterator()

    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) =
        handler.request({ NetworkPresenter.getSuggestedMembers(kind) }, SwitchConsumer(this, onSuccess, caseId), onError)

    /**
     * Calls onSuccess at once with 0 and makes no request.
     */
    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = onSuccess.accept(0)
}
