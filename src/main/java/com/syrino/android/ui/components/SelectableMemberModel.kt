package com.syrino.android.ui.components

import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A member row that can be selected, alone or with others. */
class SelectableMemberModel(
    var memberData: MemberData,
    var isSelected: Boolean = false,
    var isEnabled: Boolean = true,
    var isMultiSelectEnabled: Boolean = true,
) : BaseComponentModel<SelectableMemberModel>()
