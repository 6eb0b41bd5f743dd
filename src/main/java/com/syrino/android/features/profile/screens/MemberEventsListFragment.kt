/*
 * Shows a member's events in a recycler list whose adapter asks the server for one page at a time.
 * The member id comes from the fragment's arguments, and the upcoming-only flag comes from the
 * menu callback. A pick in the menu rebuilds the container and components, so a new adapter starts
 * again from its first page under the new flag.
 */
package com.syrino.android.features.profile.screens

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.data.json.EventData
import com.syrino.android.data.models.Event
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogHelper

/** The events that a member hosts, soonest first, a page at a time. */
class MemberEventsListFragment : FullComponentFragment() {
    companion object {
        private const val USER_ID = "user_id"

        @JvmStatic
        fun create(userId: Long) = MemberEventsListFragment().apply { arguments = android.os.Bundle().apply { putLong(USER_ID, userId) } }
    }

    override fun canBodyScroll(): Boolean = true

    override fun onRender() {}

    /**
     * False lists all events until the menu picks otherwise. It is a plain field, not kept in the
     * arguments.
     */
    private var upcomingOnly = false

    /** Hears the events menu's pick, and shows upcoming events only or all of them. */
    @JvmField
    val moreMenuCallback = MNConsumer<Boolean> {
        // The flag is set before the rebuild, so the new adapter's first loadPage already sends
        // it.
        upcomingOnly = it
        onSetupContainer()
        onSetupComponents()
    }

    override fun onSetupComponents() {
        setTitle(R.string.events)
        val userId = requireArguments().getLong(USER_ID)
        val list = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : PaginatedRecyclerViewAdapter<EventData>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventCardLoadingViewHolder(FrameLayout(parent.context))

                override fun loadPage(page: Int, onLoaded: (List<EventData>, Boolean) -> Unit) {
                    // The flag is read when each page is asked for. hasMoreItems tells the adapter
                    // whether to ask for a further page, and a failed request shows an error
                    // dialog instead of a page.
                    launchRequest({ NetworkPresenter.getMemberEvents(userId, page, PAGE_SIZE, upcomingOnly) }, { onLoaded(it.items, it.hasMoreItems()) }, DialogHelper::showErrorDialog)
                }

                override fun bind(holder: ViewHolder, item: EventData) {
                    (holder as EventCardLoadingViewHolder).eventCard.model.event = Event(item)
                    // The card holds the new event in its model, and only draws it on this call.
                    holder.eventCard.renderAndPopulate()
                }
            }
        }
        addBodyComponent(ViewComponent(list))
    }
}
