package com.syrino.android.ui.components

import com.syrino.android.R

/** A short message over a conversation. */
class ChatToastComponent(model: TextModel) : TextRootComponent<ChatToastComponent>(model, R.layout.component_chat_toast)
