package com.syrino.android.features.live.views.fragments

import com.syrino.android.R

/** The broadcast's participants, to invite one to speak. */
class InviteSpeakerFragment : LiveSpaceParticipantsFragment() {
    override val titleRes: Int get() = R.string.invite_speaker
}
