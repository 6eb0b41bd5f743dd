package com.syrino.android.features.carousel.adapters.holders

import androidx.recyclerview.widget.RecyclerView

/** A discovery group's row: its cards side by side. */
class DiscoveryViewHolder(val cardsRecyclerView: RecyclerView) : RecyclerView.ViewHolder(cardsRecyclerView)
