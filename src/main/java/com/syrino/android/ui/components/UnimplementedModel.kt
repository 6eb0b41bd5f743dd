package com.syrino.android.ui.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A debug notice for content that the app cannot show yet, and whether it can be dismissed. */
class UnimplementedModel : BaseComponentModel<UnimplementedModel>() {
    var message: MNString = MNString.EMPTY
    var allowDismiss = true
    var onDismissClicked: () -> Unit = {}

    fun signalDismissClick() = onDismissClicked()
}
