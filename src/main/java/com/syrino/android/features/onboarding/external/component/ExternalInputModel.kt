package com.syrino.android.features.onboarding.external.component

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An onboarding screen's text field and what it holds. */
class ExternalInputModel : BaseComponentModel<ExternalInputModel>() {
    var inputText: MNString = MNString.EMPTY
}
