/*
 * Wraps the paging items' paging-data collection in a runnable suspending task.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.paging.items

import androidx.paging.compose.LazyPagingItems

internal class PagingDataCollectorTask(private val pagingItems: LazyPagingItems<Any>) {

    suspend fun run() = pagingItems.collectPagingData()
}
