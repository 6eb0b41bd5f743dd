/*
 * Hosts one component's view inside a frame, and the view is rebuilt on every bind.
 */
package com.syrino.android.ui.adapters.holders

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A list row that shows one component. */
class ComponentViewHolder(private val frame: FrameLayout) : RecyclerView.ViewHolder(frame) {
    fun bind(component: BaseComponent<*, *>) {
        // A recycled row still holds its last view, so clearing it keeps one view per row.
        frame.removeAllViews()
        frame.addView(component.createView(LayoutInflater.from(frame.context), frame))
    }
}
