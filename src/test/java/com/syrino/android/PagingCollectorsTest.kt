/*
 * Checks three collectors that fill a LazyPagingItems outside Compose: one follows load states,
 * one collects paging data on the main dispatcher, and one collects a fixed PagingData. The
 * suppression lets the test reach members that are not public outside their module, such as the
 * LazyPagingItems constructor. The collectors run in the activity's lifecycle scope, and the test
 * polls item counts until pages arrive.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syrino.android

import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.compose.LazyPagingItems
import app.paging.items.LoadStateContextCollector
import app.paging.items.PagingDataContextCollector
import app.paging.items.PagingDataFlowCollector
import com.syrino.android.app.network.NetworkPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class PagingCollectorsTest : AppTest() {
    /** The network's feed, two posts a page, by their ids. */
    private class FeedSource : PagingSource<Int, Any>() {
        /**
         * Returning no refresh key makes a refresh start again from page 1.
         */
        override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
            val page = params.key ?: 1
            val feed = NetworkPresenter.getFeed("feed", page, 2)
            // Items are post ids only. prevKey is null, so paging runs forward only, and nextKey
            // becomes null once the feed reports no more items.
            return LoadResult.Page(feed.items.map { it.id }, null, if (feed.hasMoreItems()) page + 1 else null)
        }
    }

    /**
     * Launches the collector in the activity's lifecycle scope without waiting for it. The waits
     * that follow are what see its effect.
     */
    private fun collect(block: suspend () -> Unit) = compose.runOnUiThread { app.activity.lifecycleScope.launch { block() } }

    @Test
    fun theCollectorsLoadTheFeedPageByPageIntoTheItemsAndFollowItsLoadState() {
        app.waitFor("Welcome")
        // Page size and initial load of 2 with a prefetch distance of 1 mean that reading index 1,
        // the last loaded item, triggers page 2.
        val items = LazyPagingItems(Pager(PagingConfig(pageSize = 2, initialLoadSize = 2, prefetchDistance = 1, enablePlaceholders = false)) { FeedSource() }.flow)
        collect { LoadStateContextCollector(EmptyCoroutineContext, items).collect() }
        collect { PagingDataContextCollector(Dispatchers.Main, items).collect() }
        app.waitUntil { items.itemCount == 2 && items.loadState.refresh is LoadState.NotLoading }
        // Reaching the end of the first page loads the next.
        compose.runOnUiThread { items[1] }
        app.waitUntil { items.itemCount == 4 }
        // The expected order is fetched straight from the presenter, pages 1 then 2, giving four
        // ids.
        val expected = runBlocking { (1..2).flatMap { page -> NetworkPresenter.getFeed("feed", page, 2).items.map { it.id } } }
        // peek reads items without counting as an access, so it cannot trigger another load.
        assertEquals(expected, (0 until 4).map { items.peek(it) })

        val snapshot = LazyPagingItems(Pager(PagingConfig(pageSize = 2)) { FeedSource() }.flow)
        // Items reach this LazyPagingItems from the two-element PagingData passed to collectFrom,
        // so the count of 2 is expected without any page load from the feed.
        collect { PagingDataFlowCollector(snapshot).collectFrom(PagingData.from(listOf<Any>("Ada", "Grace"))) }
        app.waitUntil { snapshot.itemCount == 2 }
        assertEquals("Grace", snapshot.peek(1))
    }
}
