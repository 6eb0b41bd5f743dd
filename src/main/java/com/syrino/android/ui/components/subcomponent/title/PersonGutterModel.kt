package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A title bar's person: their avatar and name, with a pulsing coachmark when asked. */
class PersonGutterModel(
    var person: MemberData,
    var trackingMode: Boolean = false,
    var showCoachmark: Boolean = false,
) : BaseComponentModel<PersonGutterModel>()
