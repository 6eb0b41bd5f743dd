/*
 * Shows each member's full name as a text row, the selected row bold and the rest regular, and
 * hands taps to IndexClickHandler with the row's position, member and this adapter.
 */
package com.syrino.android.features.carousel.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.handlers2.IndexClickHandler
import com.syrino.android.R
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.adapters.MNAdapter

/** Members to discover, one row each: a tap selects a member, a second tap opens their profile. */
class DiscoveryMembersAdapter(members: List<MemberData>) : MNAdapter<MemberData>(members.toMutableList()) {
    /**
     * -1 selects no row; it is compared with adapter positions, and rows restyle only when
     * rebound.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The adapter position goes through toItemIndex before indexing items.
        val member = items[toItemIndex(position)]
        (holder.itemView as TextView).apply {
            text = member.fullName
            setTextAppearance(if (position == selectedPosition) R.style.TextStyle4_Grey1_Bold else R.style.TextStyle4_Grey5_Regular)
            setOnClickListener(IndexClickHandler(position, member, this@DiscoveryMembersAdapter))
        }
    }
}
