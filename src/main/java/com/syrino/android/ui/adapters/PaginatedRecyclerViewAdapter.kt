package com.syrino.android.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.extensions.visible

/**
 * A list whose items load a page at a time: while more may follow, a last row shows its loading
 * view and asks for the next page.
 */
abstract class PaginatedRecyclerViewAdapter<T> : RecyclerView.Adapter<PaginatedRecyclerViewAdapter.ViewHolder>() {
    /** A row that shows its content, or its loading view while its item is not there yet. */
    abstract class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        abstract fun getContentView(): View

        abstract fun getLoadingView(): View

        fun showLoading(loading: Boolean) {
            getContentView().visible(!loading)
            getLoadingView().visible(loading)
        }
    }

    val items = ArrayList<T>()
    private var hasMore = true
    private var isLoading = false

    /** Loads the page (from 1); onLoaded takes its items and whether more follow. */
    abstract fun loadPage(page: Int, onLoaded: (List<T>, Boolean) -> Unit)

    abstract fun bind(holder: ViewHolder, item: T)

    override fun getItemCount(): Int = items.size + if (hasMore) 1 else 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.showLoading(position == items.size)
        if (position < items.size) return bind(holder, items[position])
        if (isLoading) return
        isLoading = true
        // The page loads after this layout pass: an answer that comes at once may not change the list during it.
        holder.itemView.post {
            loadPage(items.size / PAGE_SIZE + 1) { page, more ->
                isLoading = false
                items += page
                hasMore = more
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
