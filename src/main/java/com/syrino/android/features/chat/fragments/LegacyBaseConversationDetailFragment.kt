/*
 * Shows a conversation's messages as text components in a paged RecyclerView and never uses
 * Compose. loadMessages resets the page count, builds a new adapter and layout manager, adds the
 * recycler and requests the first page. Later pages are requested when the adapter signals forward
 * pagination. A loading flag allows only one page request at a time. Vertical scrolls and the
 * result of each added page go to DispatchingConsumer, and the title's more icon sends menu
 * choices to onOption.
 */
package com.syrino.android.features.chat.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import menuactions.ErrorHandler

/**
 * A conversation on the screen used before the compose migration: its messages in a list that loads
 * the next page when its end shows, and a menu on the title that mutes or archives it.
 */
open class LegacyBaseConversationDetailFragment : ConversationFragment() {
    /**
     * Forces the text path whatever the network's feature flag says.
     */
    override val drawsInCompose: Boolean get() = false

    var lastInteractionTime = 0L
    var pendingInitialScroll = true
    lateinit var recyclerComponent: RecyclerComponent
    lateinit var layoutManager: LinearLayoutManager
    lateinit var adapter: ComponentAdapter
    private var loading = false

    override fun canBodyScroll(): Boolean = true

    /** Messages count as read once they show on the screen in front. */
    fun shouldMarkMessagesRead() = isResumed

    override fun onTitleModel(model: TitleModel) {
        model.setPrimaryRightIcon(R.drawable.more_24) { DispatchingConsumer(this, MNConsumer<String>(::onOption), 4).accept(IconGutterModel(R.drawable.more_24)) }
    }

    /**
     * Any option other than MUTE archives the conversation and then leaves the screen. Mute
     * refreshes the title once it is done.
     */
    private fun onOption(option: String) = when (option) {
        "MUTE" -> conversation.toggleMute(this) { updateTitle() }
        else -> conversation.archive(this) { FragmentNavigator.handleBackPressed() }
    }

    override fun loadMessages() {
        pendingInitialScroll = true
        // Reset to zero so the next request asks for page 1.
        conversation.loadedPages = 0
        adapter = ComponentAdapter { if (it == ComponentAdapter.PaginationDirection.FORWARD) loadPage() }
        layoutManager = LinearLayoutManager(viewContext)
        recyclerComponent = RecyclerComponent(RecyclerModel().apply {
            adapter = this@LegacyBaseConversationDetailFragment.adapter
            layoutManager = this@LegacyBaseConversationDetailFragment.layoutManager
        })
        addBodyComponent(recyclerComponent)
        recyclerComponent.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only vertical movement is passed on.
                if (dy != 0) DispatchingConsumer(this@LegacyBaseConversationDetailFragment, recyclerComponent, 3).accept(dy)
            }
        })
        loadPage()
    }

    private fun loadPage() {
        // Ignores a second call while a page is loading, such as a pagination signal that arrives
        // during the first load.
        if (loading) return
        loading = true
        // Pages are numbered from one, so with 2 pages loaded this asks for page 3.
        request({ NetworkPresenter.getConversationMessages(conversation.id, conversation.loadedPages + 1) }, { page ->
            loading = false
            conversation.loadedPages++
            conversation.hasNext = page.hasMoreItems()
            // The adapter learns from the page's hasMoreItems whether more pages remain.
            adapter.hasNext = conversation.hasNext
            val result = adapter.addPage(page.items.map(::messageComponent), ComponentAdapter.PaginationDirection.FORWARD, false)
            DispatchingConsumer(this, adapter, 5).accept(result)
        }, ErrorHandler(3))
    }
}
