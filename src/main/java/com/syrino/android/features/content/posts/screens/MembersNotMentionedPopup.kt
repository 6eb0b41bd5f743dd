package com.syrino.android.features.content.posts.screens

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder

/** Tells the writer that the members named in the post could not be mentioned. */
object MembersNotMentionedPopup {
    /** Names the member, or counts the members, and returns the dialog shown. */
    @JvmStatic
    fun showAppropriateDialog(members: ArrayList<MemberData>): SmallDialog {
        val title = if (members.size == 1) MNString.fromStringRes(R.string.member_not_mentioned_template, members[0].fullName)
                    else MNString.fromStringRes(R.string.members_not_mentioned_template, members.size)
        return SmallDialogBuilder().withTitle(title).withSubtitle(R.string.members_not_mentioned_reason).apply { show() }.dialog
    }
}
