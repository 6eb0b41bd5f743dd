package com.syrino.android.ui.components.recycler

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Components in a list, with a loading row at each end that has more to load; showing that row asks onLoadMore for that end. */
class ComponentAdapter(private val onLoadMore: (PaginationDirection) -> Unit = {}) : RecyclerView.Adapter<ComponentViewHolder>() {
    enum class PaginationDirection { BACKWARDS, FORWARD }

    val components = ArrayList<BaseComponent<*, *>>()
    var hasPrevious = false
    var hasNext = false

    val firstDataItemIndex: Int get() = if (hasPrevious) 1 else 0
    val lastDataItemIndex: Int get() = firstDataItemIndex + components.size - 1

    override fun getItemCount(): Int = lastDataItemIndex + 1 + (if (hasNext) 1 else 0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ComponentViewHolder(FrameLayout(parent.context))

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) =
        holder.bind(components.getOrNull(position - firstDataItemIndex) ?: PlaceholderComponent.darkSpinnerPlaceholder().also {
            // Asked after the layout that binds the row, since the page may change the list at once.
            holder.itemView.post { onLoadMore(if (position < firstDataItemIndex) PaginationDirection.BACKWARDS else PaginationDirection.FORWARD) }
        })

    /** Puts a loaded page's components at the end that it came from, or in place of all on a refresh. */
    fun addPage(page: List<BaseComponent<*, *>>, direction: PaginationDirection, refreshed: Boolean): PaginationResult {
        if (refreshed) components.clear()
        components.addAll(if (direction == PaginationDirection.BACKWARDS) 0 else components.size, page)
        return PaginationResult(page.size, refreshed, direction)
    }
}
