package com.syrino.android.ui.components.recycler

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A list of components, each in its row; whoever changes the list tells the adapter. */
class ComponentAdapter(val components: MutableList<BaseComponent<*, *>>) : RecyclerView.Adapter<ComponentViewHolder>() {
    override fun getItemCount() = components.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ComponentViewHolder(FrameLayout(parent.context))

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) = holder.bind(components[position])
}
