/*
 * Holds what a RecyclerComponent attaches and lays out: the adapter, the layout manager, an
 * optional height, and an empty-state component with its gravity. The setter functions return the
 * model for chaining. Where a setter function would share its JVM signature with a property
 * setter, a JvmName gives it another name.
 */
package com.syrino.android.ui.components.recycler

import android.view.Gravity
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponent
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A list's adapter and layout manager. */
open class RecyclerModel : BaseComponentModel<RecyclerModel>() {
    var adapter: RecyclerView.Adapter<*>? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Run by signalOnFloatingBadgeClick; it does nothing by default.
     */
    var onFloatingBadgeClick: () -> Unit = {}
    /** What shows while the list is empty, placed by its alignment (a Gravity). */
    var emptyStateComponent: BaseComponent<*, *>? = null
    var emptyStateAlignment = Gravity.CENTER
        private set

    var isSwipeToRefreshEnabled = true

    /** The list's height; null to wrap its items. */
    var height: MNDimen? = null
        private set

    @JvmName("adapterOf")
    fun setAdapter(adapter: RecyclerView.Adapter<*>) = apply { this.adapter = adapter }

    @JvmName("layoutManagerOf")
    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) = apply { this.layoutManager = layoutManager }

    @JvmName("swipeToRefreshEnabled")
    fun setSwipeToRefreshEnabled(enabled: Boolean) = apply { isSwipeToRefreshEnabled = enabled }

    fun setHeight(height: MNDimen) = apply { this.height = height }

    fun setEmptyStateAlignment(alignment: Int) = apply { emptyStateAlignment = alignment }

    fun signalOnFloatingBadgeClick() = onFloatingBadgeClick()

    /**
     * Does nothing while no adapter is set.
     */
    fun notifyDataSetChanged() = adapter?.notifyDataSetChanged()
}
