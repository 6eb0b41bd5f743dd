package com.syrino.android.features.chat.fragments

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch

/** A conversation's messages in a list, the screen used before the compose migration. */
open class LegacyBaseConversationDetailFragment : FullComponentFragment() {
    val conversation: Conversation get() = Conversations.getConversation(requireArguments().getLong(ID))!!
    val adapter = ComponentAdapter()
    val layoutManager by lazy { LinearLayoutManager(requireContext()) }

    override fun onRender() {}

    override fun canBodyScroll() = true

    override fun onSetupComponents() {
        setTitle(conversation.data.title)
        addBodyComponent(ViewComponent(RecyclerView(requireContext()).also {
            it.layoutManager = layoutManager
            it.adapter = adapter
        }))
        lifecycleScope.launch {
            conversation.getMessages(conversation.id).mapTo(adapter.components) { TextComponent(TextModel().setTextAsHtml(it.htmlText)) }
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        private const val ID = "conversation_id"

        fun create(conversation: Conversation) = LegacyBaseConversationDetailFragment().apply {
            Conversations.registerConversation(conversation)
            arguments = bundleOf(ID to conversation.id)
        }
    }
}
