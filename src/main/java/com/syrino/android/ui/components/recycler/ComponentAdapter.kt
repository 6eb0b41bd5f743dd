package com.syrino.android.ui.components.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A list of components, each shown in its row; the data rows start at firstDataItemIndex. */
class ComponentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val components = ArrayList<BaseComponent<*, *>>()
    var firstDataItemIndex = 0

    override fun getItemCount() = components.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(FrameLayout(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder.itemView as FrameLayout) {
        removeAllViews()
        addView(components[position].createView(LayoutInflater.from(context), this))
    }
}
