package com.syrino.android.features.chat.data

import com.syrino.android.data.json.chat.ConversationData

/** A conversation as the user sees it (the smallest form; the chat part grows it). */
class Conversation(var data: ConversationData)
