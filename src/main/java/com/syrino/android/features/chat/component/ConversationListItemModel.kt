package com.syrino.android.features.chat.component

import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A row of the conversation list: the conversation as the server last gave it. */
class ConversationListItemModel(var conversation: ConversationData) : BaseComponentModel<ConversationListItemModel>()
