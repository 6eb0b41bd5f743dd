/*
 * Shows a feed's cards, given by their ids, in a RecyclerView. Each row is a bare FrameLayout. On
 * bind, the card is looked up by id in Feed and the first binder that accepts it is chosen. The
 * holder keeps that binder and the component it made. A row reused with the same binder only
 * refills its component, while a change of binder builds a new component and view.
 */
package com.syrino.android.features.feed.shared

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.adapters.GalteTroAdapter
import com.syrino.android.ui.adapters.GalteTroProvider
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A feed's cards by id, each drawn by the first binder that claims it. */
class FeedAdapter(provider: GalteTroProvider<ListData<FeedData>>, private val binders: List<ComponentBinder<FeedCard>>) :
    GalteTroAdapter<String, ListData<FeedData>>(provider) {

    /**
     * Remembers which binder last filled the frame, and its component, so a later bind can reuse
     * them.
     */
    private class CardHolder(val frame: FrameLayout) : RecyclerView.ViewHolder(frame) {
        var binder: ComponentBinder<FeedCard>? = null
        lateinit var component: BaseComponent<*, *>
    }

    override fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = CardHolder(FrameLayout(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindItem(holder: RecyclerView.ViewHolder, item: String) {
        // The id must name a card that Feed holds; a null result throws here.
        val card = Feed.getCard(item)!!
        // first throws when no binder accepts the card. Order matters, because the earliest match
        // wins.
        val binder = binders.first { it.canBind(card) }
        holder as CardHolder
        // Same binder as last time, compared by identity: the existing component is refilled and
        // no view is rebuilt. A fresh holder's binder is null, so its first bind always goes on to
        // create.
        if (holder.binder === binder) return binder.populateComponent(holder.component, card)
        holder.binder = binder
        holder.component = binder.createComponent().also { binder.populateComponent(it, card) }
        // The old view is dropped before the new one is added, so the frame holds one child.
        holder.frame.removeAllViews()
        holder.frame.addView(holder.component.createView(LayoutInflater.from(holder.frame.context), holder.frame))
    }
}
