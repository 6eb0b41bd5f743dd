package com.syrino.android.features.chat.fragments

import com.syrino.android.data.json.MemberThinData

/** The user's conversation with one member, on the screen used before the compose migration. */
class LegacyPairConversationDetailFragment : ConversationFragment() {
    override val drawsInCompose: Boolean get() = false

    companion object {
        @JvmStatic
        fun launchForMember(member: MemberThinData) = launchForMember(member, LegacyPairConversationDetailFragment())
    }
}
