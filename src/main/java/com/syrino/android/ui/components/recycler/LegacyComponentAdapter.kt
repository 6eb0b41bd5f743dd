package com.syrino.android.ui.components.recycler

import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.app.callbacks.MNAction
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A list of the source's items loaded through the handler's screen, each shown by the component that create makes. */
class LegacyComponentAdapter<T>(
    private val handler: SubscriptionHandler,
    private val source: LegacyIndexablePageableModel<T>,
    private val create: (T) -> BaseComponent<*, *>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = source.getCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ComponentViewHolder(FrameLayout(parent.context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = (holder as ComponentViewHolder).bind(create(source.getItem(position)))

    fun forceRefresh(onSuccess: MNAction, onError: MNConsumer<CommandError>) = forceRefresh(MNConsumer { onSuccess.run() }, onError)

    /** Loads the source again from its first page; onSuccess gets how many items came. */
    fun forceRefresh(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        source.clear()
        source.fetchNext(handler, MNConsumer {
            notifyDataSetChanged()
            onSuccess.accept(it)
        }, onError)
    }
}
