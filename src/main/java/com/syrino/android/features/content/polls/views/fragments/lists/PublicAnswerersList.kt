/*
 * Lists the members who gave one poll choice as rows. create stores the post id and the choice id
 * in the arguments, and onSetupComponents reads them to request the answerers. Each member
 * returned becomes a row, which is also kept in rows so that notifyItemChanged can find it by
 * member and redraw it.
 */
package com.syrino.android.features.content.polls.views.fragments.lists

import androidx.core.os.bundleOf
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PollChoiceData
import com.syrino.android.features.chat.fragments.DispatchingConsumer
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** The members who gave one answer to a poll; a tap selects a member, whose row shows in bold. */
class PublicAnswerersList : FullComponentFragment() {
    /**
     * Read from the arguments on each access; requireArguments throws if the fragment was made
     * without create.
     */
    val choiceId: Long get() = requireArguments().getLong(CHOICE_ID)
    var hasAnswers = false
    var selectedMember: MemberData? = null
    private val rows = HashMap<MemberData, MemberListComponent>()

    override fun onSetupComponents() {
        launchRequest({ NetworkPresenter.getPollAnswerers(requireArguments().getLong(POST_ID), choiceId) }, { page ->
            DispatchingConsumer(this, MNConsumer<List<MemberData>> { it.forEach(::addRow) }, 11).accept(page.items)
        }, DialogUtil::showError)
    }

    private fun addRow(member: MemberData) {
        val row = MemberListComponent(TextModel().setTextAsHtml(member.fullName))
        row.setOnClickListener { DispatchingConsumer(this, member, 12).accept(row) }
        // Keyed by member, so a later row for an equal member takes over the entry, and only that
        // row can be redrawn.
        rows[member] = row
        addBodyComponent(row)
    }

    /** Draws the member's row again, in bold while selected. */
    fun notifyItemChanged(member: MemberData?) {
        // A null member, or one with no row, changes nothing.
        val row = rows[member ?: return] ?: return
        // Bold only when the member equals selectedMember: a selected Ann Lee shows as <b>Ann
        // Lee</b>, and others show as plain names.
        row.model.setTextAsHtml(if (member == selectedMember) "<b>${member.fullName}</b>" else member.fullName).markDirty()
    }

    companion object {
        private const val POST_ID = "post_id"
        private const val CHOICE_ID = "choice_id"

        @JvmStatic
        fun create(card: PollCard, choice: PollChoiceData) = PublicAnswerersList().apply { arguments = bundleOf(POST_ID to card.postId, CHOICE_ID to choice.id) }
    }
}
