package com.syrino.android.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer

/**
 * A list of items followed, while the provider has more, by its loading row; showing that row
 * loads the next page. Subclasses make and fill the item rows.
 */
abstract class GalteTroAdapter<T, R>(private val provider: GalteTroProvider<R>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<T>()
    private var loading = false

    abstract fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindItem(holder: RecyclerView.ViewHolder, item: T)

    override fun getItemCount() = items.size + if (provider.hasMore()) 1 else 0

    override fun getItemViewType(position: Int) = if (position < items.size) ITEM else LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == ITEM) onCreateItemViewHolder(parent) else provider.viewHolder

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < items.size) return onBindItem(holder, items[position])
        if (loading) return
        loading = true
        // Loaded after this layout pass, so that the list never changes while it is laid out.
        holder.itemView.post {
            provider.loadMore(
                MNConsumer { loading = false; provider.onLoadSuccess(it) },
                MNConsumer { loading = false; provider.onLoadFailed(it) },
            )
        }
    }

    private companion object {
        const val ITEM = 0
        const val LOADING = 1
    }
}
