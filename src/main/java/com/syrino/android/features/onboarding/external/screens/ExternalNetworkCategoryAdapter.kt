/*
 * Builds a plain TextView for each row. Row 0 shows the title and ignores taps; rows from 1 on
 * show the categories offset by one, and a tap hands that category to the pick handler.
 */
package com.syrino.android.features.onboarding.external.screens

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.actions2.CategoryPickHandler

/** The title row, then the categories; a tap picks one. */
class ExternalNetworkCategoryAdapter(
    private val categories: List<String>,
    private val title: String,
    private val pickHandler: CategoryPickHandler,
    private val recycler: RecyclerView,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One extra row for the title, so an empty category list still shows one row.
     */
    override fun getItemCount() = categories.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder.itemView as TextView) {
        text = if (position == 0) title else categories[position - 1]
        // The title row sets a null listener because a recycled view may still carry a category
        // row's listener.
        setOnClickListener(if (position == 0) null else { _ -> pickHandler.accept(categories[position - 1]) })
    }
}
