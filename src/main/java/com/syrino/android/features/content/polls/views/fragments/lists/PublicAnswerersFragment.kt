package com.syrino.android.features.content.polls.views.fragments.lists

import android.os.Bundle
import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.chat.fragments.DispatchingConsumer
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.utils.DialogUtil

/** The members who answered a poll, a tab for each answer; the tabs come once the poll's space has loaded. */
class PublicAnswerersFragment : LegacyBaseTabbedParentFragment() {
    lateinit var pollCard: Lazy<PollCard>
    override val tabs = ArrayList<Tab>()

    /** Adds the tab of the answer with this id, showing its members. */
    fun registerTab(id: Long, title: String, list: PublicAnswerersList) {
        tabs += Tab(title) { list }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LoadingDialog.showDark()
        OwnableSpace.refresh(this, pollCard.value.post.spaceId ?: 0, {
            DispatchingConsumer(this, MNAction { super.onViewCreated(view, savedInstanceState) }, 10).accept(it)
        }, DialogUtil::showError)
    }

    companion object {
        @JvmStatic
        fun create(card: PollCard) = PublicAnswerersFragment().apply { pollCard = lazyOf(card) }
    }
}
