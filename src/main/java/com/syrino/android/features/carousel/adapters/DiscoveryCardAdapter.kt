package com.syrino.android.features.carousel.adapters

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.views.CustomTextView

/** The cards of a discovery group. */
class DiscoveryCardAdapter {
    /** A post's card, showing its text. */
    class PostViewHolder(val postTextView: CustomTextView) : RecyclerView.ViewHolder(postTextView)
}
