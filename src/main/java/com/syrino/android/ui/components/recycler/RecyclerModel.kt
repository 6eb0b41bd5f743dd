package com.syrino.android.ui.components.recycler

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A list's adapter and layout manager. */
class RecyclerModel : BaseComponentModel<RecyclerModel>() {
    var adapter: RecyclerView.Adapter<*>? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    var onFloatingBadgeClick: () -> Unit = {}

    fun signalOnFloatingBadgeClick() = onFloatingBadgeClick()

    fun notifyDataSetChanged() = adapter?.notifyDataSetChanged()
}
