/*
 * Collects paging data for the items. For an empty context it collects directly; otherwise it runs
 * PagingDataCollectorTask inside withContext with the given context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.paging.items

import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class PagingDataContextCollector(
    private val context: CoroutineContext,
    private val pagingItems: LazyPagingItems<Any>
) {
    /**
     * Any context other than EmptyCoroutineContext takes the withContext path.
     */
    suspend fun collect() =
        if (context == EmptyCoroutineContext)
            pagingItems.collectPagingData()
        else
            withContext(context) {
                PagingDataCollectorTask(pagingItems).run()
            }

}
