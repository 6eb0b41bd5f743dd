/*
 * Lists hashtags as plain TextViews, each shown with a leading "#". New results come in through
 * reward and are taken only if their term is still the one searched.
 */
package com.syrino.android.features.hashtags.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class HashtagAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var searchTerm = ""
    val hashtags = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = "#${hashtags[position]}"
    }

    override fun getItemCount() = hashtags.size

    companion object {
        @JvmStatic
        fun reward(term: String, adapter: HashtagAdapter, found: List<*>) {
            // A result for another term is dropped, so a late reply cannot replace the list for
            // the current search.
            if (term != adapter.searchTerm) return
            adapter.hashtags.clear()
            // Each found item is stored as its toString(); an item "news" is shown as "#news".
            found.mapTo(adapter.hashtags) { it.toString() }
            adapter.notifyDataSetChanged()
        }
    }
}
