package com.syrino.android.ui.adapters

import androidx.recyclerview.widget.RecyclerView

/** A list's adapter over its items, after a header row when it has one. */
abstract class MNAdapter<T>(val items: MutableList<T>, private val hasHeader: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size + if (hasHeader) 1 else 0

    /** The index in items of the adapter's position. */
    fun toItemIndex(position: Int): Int = if (hasHeader) position - 1 else position
}
