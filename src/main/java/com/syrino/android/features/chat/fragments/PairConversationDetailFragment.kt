/*
 * Companion factories that hand a fresh PairConversationDetailFragment to the base class's
 * launchForMember or launchForPartialConversation. @JvmStatic lets Java callers use them without
 * naming Companion.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.data.json.MemberThinData
import com.syrino.android.data.json.chat.ConversationData

/** The user's conversation with one member. */
class PairConversationDetailFragment : BaseConversationDetailFragment() {
    companion object {
        @JvmStatic
        fun launchForMember(member: MemberThinData) = launchForMember(member, PairConversationDetailFragment())

        @JvmStatic
        fun launchForPartialConversation(conversation: ConversationData) = launchForPartialConversation(conversation, PairConversationDetailFragment())
    }
}
