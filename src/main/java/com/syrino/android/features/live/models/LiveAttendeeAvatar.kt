package com.syrino.android.features.live.models

import com.syrino.android.data.json.MemberData

/** A broadcast's attendee, as their avatar shows them. */
class LiveAttendeeAvatar(val person: MemberData)
