package com.syrino.android.data.contracts

import com.syrino.android.data.constants.InfiniteLoadStrategy

/** A pageable model whose items are reached by index. */
interface IndexablePageableModel<T> : PageableModel<Int, T>, Iterable<T> {
    val count: Int
    val loadStrategy: InfiniteLoadStrategy

    fun getItem(index: Int): T

    fun getItemPosition(item: T): Int
}
