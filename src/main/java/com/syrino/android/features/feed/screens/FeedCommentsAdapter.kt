package com.syrino.android.features.feed.screens

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** A post's rows: its card (row 0) and its comments, each row's view built again whenever it is drawn. */
class FeedCommentsAdapter(private val rows: List<() -> View>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var fragment: PostDetailFragment

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder.itemView as FrameLayout) {
        removeAllViews()
        addView(rows[position]())
    }
}
