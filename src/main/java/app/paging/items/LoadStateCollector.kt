/*
 * Exposes the paging items' load-state collection as a single suspending call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.paging.items

import androidx.paging.compose.LazyPagingItems

internal class LoadStateCollector(private val pagingItems: LazyPagingItems<Any>) {

    suspend fun collect() = pagingItems.collectLoadState()
}
