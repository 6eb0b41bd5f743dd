package com.syrino.android.features.chat.fragments

import com.syrino.android.data.json.MemberThinData
import com.syrino.android.data.json.chat.ConversationData

/** The user's conversation with one member, on the screen used before the compose migration. */
class LegacyPairConversationDetailFragment : LegacyBaseConversationDetailFragment() {
    companion object {
        @JvmStatic
        fun launchForMember(member: MemberThinData) = launchForMember(member, LegacyPairConversationDetailFragment())

        @JvmStatic
        fun launchForPartialConversation(conversation: ConversationData) = launchForPartialConversation(conversation, LegacyPairConversationDetailFragment())
    }
}
