package com.syrino.android.features.chat.fragments

import com.syrino.android.data.json.MemberThinData

/** The user's conversation with one member. */
class PairConversationDetailFragment : ConversationFragment() {
    companion object {
        @JvmStatic
        fun launchForMember(member: MemberThinData) = launchForMember(member, PairConversationDetailFragment())
    }
}
