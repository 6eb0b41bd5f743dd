/*
 * Feeds a PagingData value into the differ behind the paging items, suspending while that differ
 * collects it.
 */
package app.paging.items

import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.pagingDataDiffer

internal class PagingDataFlowCollector(private val pagingItems: LazyPagingItems<Any>) {

    suspend fun collectFrom(pagingData: PagingData<Any>) =
        pagingItems.pagingDataDiffer.collectFrom(pagingData)
}
