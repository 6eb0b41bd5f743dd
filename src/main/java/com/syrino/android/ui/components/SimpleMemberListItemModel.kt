package com.syrino.android.ui.components

import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A member row's member. */
class SimpleMemberListItemModel(
    var memberData: MemberData,
    var updateTrackingMode: Boolean = false,
) : BaseComponentModel<SimpleMemberListItemModel>()
