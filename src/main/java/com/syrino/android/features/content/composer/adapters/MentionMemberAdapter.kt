/*
 * Shows mention candidates as plain TextView rows, each reading "@" plus the member's full name.
 * The rows come from members, which handleResults refills: it stores the query, drops null results
 * and redraws every row.
 */
package com.syrino.android.features.content.composer.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.data.models.Person

/** The members found for the name being typed after @, one a row. */
class MentionMemberAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var query = ""
    val members = ArrayList<Person>()

    override fun getItemCount() = members.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = "@${members[position].getFullName()}"
    }

    companion object {
        /** Shows the members found for the query. */
        @JvmStatic
        fun handleResults(adapter: MentionMemberAdapter, query: String, results: MutableList<Person?>) {
            adapter.query = query
            adapter.members.clear()
            // Nulls are skipped, so results [A, null, B] give two rows.
            adapter.members.addAll(results.filterNotNull())
            adapter.notifyDataSetChanged()
        }
    }
}
