/*
 * Shows a list of chat messages inside a view-based component by hosting Compose in a layout.
 * onPopulateView sets the content of the binding's ComposeView to a Column that draws each message
 * with ChatMessageComponent at full width. The tap action paired with each message goes along with
 * it. Layout setup and rendering do nothing here, so all drawing happens when the view is
 * populated.
 */
package com.syrino.android.features.chat.compose

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A conversation's messages, each with what a tap on its writer does. */
class ChatMessagesModel(val messages: List<Pair<ChatMessageModel, () -> Unit>>) : BaseComponentModel<ChatMessagesModel>()

/** The messages drawn by ChatMessageComponent, one under another. */
class ChatMessagesComponent(model: ChatMessagesModel) : BaseComponent<ChatMessagesComponent, ChatMessagesModel>(model) {
    /**
     * Binds the inflated compose_view_layout so that onPopulateView can reach its composeView.
     */
    private val binding by AutoComponentViewBinding(this) { ComposeViewLayoutBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.compose_view_layout

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() = binding.composeView.setContent {
        // Messages keep the list's order, and the lambda in each pair becomes that message's click
        // action.
        Column { model.messages.forEach { (message, onClick) -> ChatMessageComponent(message, Modifier.fillMaxWidth(), onClick) } }
    }

    override fun onRenderLayout() {}
}
