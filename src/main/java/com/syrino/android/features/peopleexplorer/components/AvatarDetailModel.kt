package com.syrino.android.features.peopleexplorer.components

import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.TextModel

/** The member picked in the people explorer, with what they share with the user once loaded. */
class AvatarDetailModel(val avatar: Avatar) : TextModel() {
    class Avatar(val member: MemberData) {
        var similarities = ""
    }
}
