// Stand-in for a member of AndroidX Paging Compose that the library keeps private under another
// name: the presenter that the items take their pages from, the library's own.
package androidx.paging.compose

import androidx.paging.PagingDataPresenter

@Suppress("UNCHECKED_CAST")
val <T : Any> LazyPagingItems<T>.pagingDataDiffer: PagingDataPresenter<T>
    get() = LazyPagingItems::class.java.getDeclaredField("pagingDataPresenter").apply { isAccessible = true }.get(this) as PagingDataPresenter<T>
