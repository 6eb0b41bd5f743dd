package com.syrino.android.extensions

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.MemberData

/** The title shown beside the member's name; empty when the member has none. */
fun MemberData.getAttributionTitle(): MNString = title?.toMNString() ?: MNString.EMPTY
