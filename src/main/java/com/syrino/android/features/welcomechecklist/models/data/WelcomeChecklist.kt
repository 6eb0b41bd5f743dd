/*
 * Holds the welcome checklist as an observable, forward-only paged list, together with the
 * progress totals that come with it. fetchNext asks for 20 items at currentPage, and
 * onChecklistFetched appends them, sets hasNext from whether the page had items, merges the totals
 * and moves to the next page. fetchProgress touches only the totals, and updateFromRealtime sets
 * the totals and one item's completed flag. The total setters drop unusable values, and a change
 * to the completed count notifies observers and posts a progress event. Once the checklist counts
 * as complete, updateProgress and updateFromRealtime change nothing.
 */
package com.syrino.android.features.welcomechecklist.models.data

import androidx.databinding.BaseObservable

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.models.User
import com.syrino.android.features.welcomechecklist.api.WelcomeChecklistProgressUpdatedEvent
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistData
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemData
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemUpdateData
import com.syrino.android.presenters.utils.SubscriptionHandler

import timber.log.Timber

class WelcomeChecklist private constructor() : BaseObservable(), LegacyIndexablePageableModel<WelcomeChecklistItem>
{
    private val checklistItems = mutableListOf<WelcomeChecklistItem>()
    /**
     * 1-based page index for the next fetchNext call; clear sets it back to 1.
     */
    private var currentPage = 1

    var totalCount: Int = -1
        set(value)
        {
            // Zero and negative totals are ignored, so once a positive total arrives isEmpty stays
            // false; clear does not reset it.
            if (value > 0 && field != value)
            {
                field = value
            }
        }

    var totalCompletedCount: Int = -1
        set(value)
        {
            // Zero is accepted here, unlike totalCount, while -1 and below are dropped; an
            // unchanged value neither notifies nor posts the event.
            if (value > -1 && field != value)
            {
                field = value
                notifyPropertyChanged(2)

                // The progress has updated, let listeners know about it.
                MBApplication.eventBus.send(WelcomeChecklistProgressUpdatedEvent, MBApplication.scope)
            }
        }

    val progress: Int
        get()
        {
            if (totalCompletedCount > 0 && totalCount > 0)
            {
                // Integer percentage rounded down: 3 of 8 gives 300 / 8 = 37.5, returned as 37.
                // While either total is still -1 or 0, the result is 0.
                val percentDecimal = (totalCompletedCount.toFloat() * 100) / totalCount
                return percentDecimal.toInt()
            }

            return EMPTY_PROGRESS
        }

    val isEmpty: Boolean get()
    {
        return totalCount <= 0
    }

    val isComplete: Boolean get()
    {
        // If the backend report back the checklist as complete or our merged progress is 100%, we
        // consider the checklist is complete.
        return User.current().isWelcomeChecklistComplete || progress >= COMPLETE_PROGRESS
    }

    companion object
    {
        private const val SINGLE_ITEM = 1
        private const val COMPLETE_PROGRESS = 100
        private const val EMPTY_PROGRESS = 0

        @JvmStatic
        fun create(): WelcomeChecklist
        {
            return WelcomeChecklist()
        }

        /** Keeps a fetched page in the checklist: its items, whether more follow, and the totals. */
        fun onChecklistFetched(checklist: WelcomeChecklist, onSuccess: MNConsumer<Int>, result: WelcomeChecklistData) =
            checklist.onChecklistFetched(checklist, onSuccess, result)
    }

    /**
     * Empties the items and restarts paging from page 1; the totals keep their values.
     */
    override fun clear()
    {
        checklistItems.clear()

        currentPage = 1
        hasNext = true
    }

    override var hasNext: Boolean = true

    override fun iterator(): Iterator<WelcomeChecklistItem>
    {
        return checklistItems.iterator()
    }

    /**
     * An out-of-range index yields a new empty item that is not added to the list.
     */
    override fun getItem(index: Int): WelcomeChecklistItem
    {
        return if (index in checklistItems.indices) checklistItems[index] else WelcomeChecklistItem(
            WelcomeChecklistItemData()
        )
    }

    override fun getItemPosition(item: WelcomeChecklistItem): Int
    {
        return checklistItems.indexOf(item)
    }

    override fun getCount(): Int
    {
        return checklistItems.size
    }

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    )
    {
        NetworkPresenter.fetchWelcomeChecklist(
            handler,
            currentPage,
            20,
            { onChecklistFetched(this, onSuccess, it) },
            { onError.accept(it) }
        )
    }

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    )
    {
        // Do nothing. We are not supporting fetching previous items for this list.
    }

    override val hasPrevious: Boolean get() = false

    override fun getLoadStrategy(): InfiniteLoadStrategy
    {
        return InfiniteLoadStrategy.FORWARD
    }

    /**
     * An unknown id yields a new empty item outside the list, so changes made to it are not kept.
     */
    fun get(id: String): WelcomeChecklistItem
    {
        return checklistItems.firstOrNull { it.id == id }
            ?: WelcomeChecklistItem(WelcomeChecklistItemData())
    }

    /**
     * Requests a single item to read the totals that come with the response; the item and the
     * page count stay as they are.
     */
    fun fetchProgress(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int> = MNConsumer { },
        onError: MNConsumer<CommandError> = MNConsumer { }
    )
    {
        NetworkPresenter.fetchWelcomeChecklist(
            handler,
            1,
            SINGLE_ITEM,
            {
                updateProgress(it.totalCount, it.totalCompletedCount)
                onSuccess.accept(it.items.size)
            },
            { onError.accept(it) }
        )
    }

    fun updateFromRealtime(data: WelcomeChecklistItemUpdateData)
    {
        // Once complete, either by the user's flag or by merged progress of 100 or more, realtime
        // totals and item states are no longer applied.
        if (isComplete) return

        // totalCount is set before the completed count, so listeners reacting to the progress
        // event read progress against the new total.
        totalCount = data.totalCount
        totalCompletedCount = data.totalCompletedCount

        get(data.id).completed = data.completed
    }

    fun updateProgress(totalCount: Int, totalCompletedCount: Int)
    {
        if (isComplete) return

        this.totalCount = totalCount
        this.totalCompletedCount = totalCompletedCount
    }

    //region Private API
    private fun onChecklistFetched(
        checklist: WelcomeChecklist,
        onSuccess: MNConsumer<Int>,
        result: WelcomeChecklistData
    )
    {
        Timber.d("Fetched ${result.items.size} checklist items...")

        // Only an empty page ends paging, so a full last page keeps hasNext true and one more
        // request comes back empty.
        checklist.hasNext = result.items.isNotEmpty()
        checklist.checklistItems.addAll(result.items.map { WelcomeChecklistItem(it) })
        // The items are appended even when the checklist is already complete; in that case only
        // the totals stay unchanged.
        checklist.updateProgress(result.totalCount, result.totalCompletedCount)

        // The page advances on every response, including an empty one.
        checklist.currentPage++

        onSuccess.accept(result.items.size)
    }
    //endregion
}
