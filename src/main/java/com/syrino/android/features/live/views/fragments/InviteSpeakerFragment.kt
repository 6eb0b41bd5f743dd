package com.syrino.android.features.live.views.fragments

import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.data.json.MemberData
import com.syrino.android.R

/** The broadcast's participants, to invite one to speak. */
class InviteSpeakerFragment : LiveSpaceParticipantsFragment() {
    override val titleRes: Int get() = R.string.invite_speaker
    val searchModel: SearchBarModel get() = searchBar.model
    val selectionModel = Selection()

    /** The members picked to be invited to speak. */
    class Selection {
        val memberList = ArrayList<MemberData>()
    }
}
