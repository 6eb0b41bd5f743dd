/*
 * Shows a RecyclerView with the adapter and layout manager held in a RecyclerModel. onPopulateView
 * attaches them only when they differ by identity, so a repeated populate does not reset the list,
 * and onRenderLayout applies the model's height when one is set. The refreshing flag also dims the
 * list. refreshEmptyState adds the model's empty-state component once and shows it only while the
 * adapter has no items.
 */
package com.syrino.android.ui.components.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A list, shown by its model's adapter and layout manager. */
class RecyclerComponent(model: RecyclerModel) : BaseComponent<RecyclerComponent, RecyclerModel>(model) {
    /**
     * The layout's root must be the RecyclerView itself, or this cast throws.
     */
    val recycler: RecyclerView get() = rootView as RecyclerView

    private var refreshing = false

    override fun getLayoutResource(): Int = R.layout.component_recycler

    fun isRecyclerRefreshing() = refreshing

    @get:JvmName("recyclerRefreshing")
    val isRecyclerRefreshing get() = refreshing

    /** Shows the list dimmed while it is refreshed. */
    fun toggleRecyclerRefreshing(on: Boolean) {
        refreshing = on
        recycler.alpha = if (on) 0.5f else 1f
    }

    /** Shows the model's empty state component above the list while the list is empty. */
    fun refreshEmptyState() {
        val empty = model.emptyStateComponent ?: return
        val parent = recycler.parent as ViewGroup
        // Added only while its layout is uninitialized, at the list's own index, so it sits just
        // before the list.
        if (!empty.isLayoutInitialized) parent.addView(empty.createView(LayoutInflater.from(viewContext), parent), parent.indexOfChild(recycler),
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { gravity = model.emptyStateAlignment })
        // A null adapter counts as zero items, so the empty state shows; three items would hide
        // it.
        empty.model.toggleGone((model.adapter?.itemCount ?: 0) > 0)
    }

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        if (recycler.adapter !== model.adapter) recycler.adapter = model.adapter
        if (recycler.layoutManager !== model.layoutManager) recycler.layoutManager = model.layoutManager
    }

    override fun onRenderLayout() {
        model.height?.let { recycler.layoutParams = recycler.layoutParams.apply { height = it.get(this@RecyclerComponent) } }
    }
}
