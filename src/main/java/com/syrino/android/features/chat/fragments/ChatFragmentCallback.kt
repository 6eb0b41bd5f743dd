package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator

/** After the conversation of the screen was archived (kind 2), the screen closes. */
class ChatFragmentCallback(private val fragment: BaseConversationDetailFragment, val kind: Int) : MNAction {
    override fun runThrows() {
        if (fragment.isAdded) FragmentNavigator.handleBackPressed()
    }
}
