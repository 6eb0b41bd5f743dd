/*
 * Pages a feed from the server into a recycler, PAGE_SIZE cards per request: each card is stored
 * in Feed, and the adapter keeps only its id. In onCreate the fragment registers a FeedInstance
 * over that same id list, and in onDestroy it unregisters it. In between, the adds, refreshes,
 * removals and staleness that Feed reports come back through the listener callbacks as adapter
 * notifications. loadMore, onLoadSuccess and onLoadFailed move nextPage and hasMore forward, and
 * onCollectionStale resets both and empties the list so paging starts again from page 1.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.features.feed.shared.FeedModel
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargePromptCardComponent
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.shared.CatchAllBinder
import com.syrino.android.features.feed.shared.FeedAdapter
import com.syrino.android.ui.adapters.GalteTroProvider
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView

/**
 * A feed's screen: its cards a page at a time, newest first, loading more at the end of the list.
 * Changes to cards shown anywhere reach it while it lives, and a stale feed loads again.
 */
abstract class BaseFeedFragment : FullComponentFragment(), GalteTroProvider<ListData<FeedData>>,
    FeedInstance.DynamicChangeListener {

    /**
     * The FeedInstance built in onCreate reads this, so a subclass must be able to build it by
     * then; subclasses that build it from arguments do so lazily.
     */
    abstract val query: FeedQuery

    /** The list that the feed loads from the server. */
    open val listKey: String get() = query.feedKey

    @get:StringRes
    abstract val titleRes: Int

    @get:StringRes
    abstract val emptyRes: Int

    /**
     * adapter.items holds card ids, not cards, and this same list is handed to the FeedInstance in
     * onCreate.
     */
    private val adapter = FeedAdapter(this, listOf(
        LargePromptCardComponent.Binder, PostCardComposite.Binder(FeedContext.FEED, MNConsumer {}), CatchAllBinder()))
    lateinit var instance: FeedInstance
        private set
    private lateinit var emptyState: TextComponent
    private lateinit var loadingViewHolder: LoadingViewHolder
    /**
     * The page the next loadMore asks for; it starts at 1 and advances only on a successful load.
     */
    private var nextPage = 1
    /**
     * True until the server says no items remain or a load fails; while it is true the empty-state
     * text stays gone.
     */
    private var hasMore = true
    lateinit var feedComponent: RecyclerComponent
        private set

    override val viewHolder: LoadingViewHolder get() = loadingViewHolder

    override fun canBodyScroll() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dynamic adds and removes re-check the empty state, so the text appears once the last
        // card is removed, or disappears when the first card arrives.
        instance = FeedInstance(query, adapter.items).apply {
            dynamicChangeListener = this@BaseFeedFragment
            onAfterDynamicAdd = Runnable(::updateEmptyState)
            onAfterDynamicRemove = Runnable(::updateEmptyState)
        }
        Feed.register(instance)
    }

    override fun onDestroy() {
        // From here on, Feed stops sending this fragment changes to cards.
        Feed.unregister(instance)
        super.onDestroy()
    }

    override fun onRender() {}

    override fun onSetupComponents() {
        loadingViewHolder = LoadingViewHolder(viewContext).setSpinnerColor(SpinnerView.Color.DARK).setSpinnerSize(24)
        setTitle(titleRes)
        // The string is HTML-encoded before setTextAsHtml, so characters such as < or & in it show
        // as written and are not read as markup.
        emptyState = TextComponent(TextModel().setTextAsHtml(TextUtils.htmlEncode(resolveString(emptyRes))))
        addBodyComponent(emptyState)
        feedComponent = RecyclerComponent(FeedModel().also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(viewContext)
        })
        addBodyComponent(feedComponent)
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // Dynamic changes can arrive before onSetupComponents has run, because the instance is
        // registered in onCreate; the isInitialized check skips them. For example, hasMore true
        // keeps the text gone, and a finished, empty list (hasMore false, no ids) shows it.
        if (::emptyState.isInitialized) emptyState.model.toggleGone(hasMore || instance.idList.isNotEmpty())
    }

    override fun loadMore(onSuccess: MNConsumer<ListData<FeedData>>, onFailure: MNConsumer<CommandError>) =
        request({ NetworkPresenter.getFeed(listKey, nextPage, PAGE_SIZE) }, onSuccess, onFailure)

    override fun onLoadSuccess(result: ListData<FeedData>) {
        nextPage++
        hasMore = result.hasMoreItems()
        // Ids are appended in the server's order after those already loaded, and nothing checks
        // for ids already in the list.
        adapter.items += result.items.map { Feed.storeCard(it).id }
        adapter.notifyDataSetChanged()
        updateEmptyState()
    }

    override fun onLoadFailed(failure: CommandError) {
        // After a failure no more pages are asked for until onCollectionStale sets hasMore again.
        hasMore = false
        adapter.notifyDataSetChanged()
        DialogUtil.showError(failure)
    }

    override fun hasMore() = hasMore

    fun onRefreshComplete() = feedComponent.toggleRecyclerRefreshing(false)

    override fun onItemAdded(card: FeedCard, index: Int) = adapter.notifyItemInserted(index)

    override fun onItemRefresh(position: Int) = adapter.notifyItemChanged(position)

    override fun onItemRemoved(position: Int) = adapter.notifyItemRemoved(position)

    /**
     * With the ids cleared and nextPage back at 1, the next loadMore fetches the first page again;
     * FeedQueryFragment.refreshContent uses this to reload with new sorts and filters.
     */
    override fun onCollectionStale() {
        adapter.items.clear()
        nextPage = 1
        hasMore = true
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * With 5 per page, the third request asks for page 3, size 5.
         */
        const val PAGE_SIZE = 5
    }
}
