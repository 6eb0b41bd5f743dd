/*
 * Holds the current network's notifications in a Compose state list and fetches them PAGE_SIZE at
 * a time. fetchNext requests the next page and passes the result or the error on only if no clear
 * happened in the meantime. onNotificationsLoaded appends a page, moves to the next page number
 * and releases the loading flag. clear bumps a generation counter, so refresh restarts from page 1
 * and drops stale replies. Marking read calls the server first, then updates the local copy and
 * posts NotificationMarkedAsReadEvent.
 */
package com.syrino.android.features.notifications

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageableModel
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.features.notifications.api.NotificationMarkedAsReadEvent
import feed.handlers.MultiCallbackConsumer
import timber.log.Timber

/** The current network's notifications, newest first, loaded a page at a time. */
object NotificationManager : PageableModel<Int, NotificationData> {
    /**
     * Sent to the server as the page size on every fetch.
     */
    const val PAGE_SIZE = 10

    /**
     * A snapshot state list, so Compose readers recompose when items are added, replaced or
     * cleared.
     */
    val items = mutableStateListOf<NotificationData>()

    /**
     * Page numbers start at 1. Only onNotificationsLoaded advances this, and clear resets it;
     * fetchNext leaves it unchanged.
     */
    private var nextPage = 1
    /**
     * fetchNext sets this but never resets it, on success or on failure. It stays true until
     * onNotificationsLoaded, setLoading(false) or clear runs.
     */
    private var loading = false

    // Clearing starts a new generation; a page that was loading for an older one is dropped.
    private var generation = 0

    /**
     * Paging runs forward only; fetchPrevious just reports 0 items.
     */
    override val hasPrevious = false

    override var hasNext by mutableStateOf(true)
        private set

    /**
     * Looks only at pages already loaded, so an unread notification on a page not yet fetched is
     * not counted.
     */
    fun hasUnreadNotifications(): Boolean = items.any { !it.isRead }

    /** Does nothing while a page is loading. */
    override suspend fun fetchNext(onSuccess: MNConsumer<Int>, onFailure: MNConsumer<CommandError>) {
        // A call made while a page is loading returns without invoking either callback.
        if (loading) return
        loading = true
        // For example, if clear runs during the request, generation goes from 0 to 1, this
        // captured 0 no longer matches, and the reply is dropped.
        val loadingFor = generation
        val page = try {
            NetworkPresenter.getNotifications(Network.current().id, nextPage, PAGE_SIZE)
        } catch (e: CommandError) {
            // A stale failure is swallowed without a callback, and loading stays as clear left it.
            if (loadingFor == generation) MultiCallbackConsumer(24, MNConsumer { onFailure.accept(it as CommandError) }).accept(e)
            return
        }
        // A stale success is dropped in the same way, so its items never reach the new list.
        if (loadingFor == generation) MultiCallbackConsumer(23, MNConsumer { onSuccess.accept(it as Int) }).accept(page)
    }

    /** Takes the page loaded; callback hears how many notifications it held. */
    @JvmStatic
    fun onNotificationsLoaded(callback: MNConsumer<Any?>?, page: ListData<*>) {
        // The cast is unchecked: a page holding some other element type passes here and fails only
        // when an item is read as NotificationData.
        @Suppress("UNCHECKED_CAST")
        items.addAll(page.items as List<NotificationData>)
        // For example, after the first page lands, the next fetch asks for page 2.
        nextPage++
        hasNext = page.hasMoreItems()
        loading = false
        callback?.accept(page.items.size)
    }

    /**
     * Lets the code outside reset the flag, for example after a failed fetch that left it true.
     */
    @JvmStatic
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * There are never earlier pages, so this reports success with 0 items.
     */
    override suspend fun fetchPrevious(onSuccess: MNConsumer<Int>, onFailure: MNConsumer<CommandError>) = onSuccess.accept(0)

    override fun clear() {
        // Bumped first so that any load in flight is discarded; resetting loading lets a new fetch
        // start at once instead of waiting for the old one.
        generation++
        loading = false
        items.clear()
        nextPage = 1
        hasNext = true
    }

    /** Loads the notifications anew from the first page. */
    suspend fun refresh() {
        // Clears first so the fetch asks for page 1; a failure is only logged, and a success needs
        // no further step.
        clear()
        fetchNext({ }) { Timber.w("Could not load notifications: %s", it.message) }
    }

    /**
     * The list is changed only after the server confirms. replaceAll stores copies so that the
     * state list reports a change, and errors pass through MultiCallbackConsumer before they reach
     * onError.
     */
    fun markAllAsRead(owner: LifecycleOwner, onError: (CommandError) -> Unit, onSuccess: () -> Unit) =
        owner.launchRequest({ NetworkPresenter.markAllNotificationsAsRead(Network.current().id) }, {
            items.replaceAll { it.copy(isRead = true) }
            MBApplication.eventBus.send(NotificationMarkedAsReadEvent, owner.lifecycleScope)
            onSuccess()
        }) { MultiCallbackConsumer(22, MNConsumer { error -> onError(error as CommandError) }).accept(it) }

    fun markAsRead(data: NotificationData, owner: LifecycleOwner, onError: (CommandError) -> Unit, onSuccess: () -> Unit) =
        markAsRead(data.id, owner, onError, onSuccess)

    /** Marks the notification read, on the main screen's behalf; a failure is only logged. */
    fun markNotificationAsRead(id: Long) = markAsRead(id, MBApplication.mainActivity, { Timber.w(it, "Could not mark notification %d read", id) }, {})

    /**
     * The id may not be among the loaded items, for instance after a clear; then only the event is
     * posted and onSuccess runs.
     */
    private fun markAsRead(id: Long, owner: LifecycleOwner, onError: (CommandError) -> Unit, onSuccess: () -> Unit) =
        owner.launchRequest({ NetworkPresenter.markNotificationAsRead(Network.current().id, id) }, {
            val index = items.indexOfFirst { it.id == id }
            if (index >= 0) items[index] = items[index].copy(isRead = true)
            MBApplication.eventBus.send(NotificationMarkedAsReadEvent, owner.lifecycleScope)
            onSuccess()
        }, onError)
}
